/*
 * Holds two fixed request addresses. Animal_Url downloads the animal JSON file directly. AD_URL
 * asks for a photo set as bare JSON, including original-size image URLs and descriptions.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Utils;

public class Constant {
    public static String Animal_Url = "https://www.dropbox.com/s/EXAMPLE_SHARE_ID/Animal_Sound.json?dl=1";
    public static String AD_URL = "https://www.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=YOUR_PHOTOSET_ID&user_id=YOUR_FLICKR_USER_ID&extras=url_o+%2C+description&per_page=&page=&privacy_filter=&media=&format=json&nojsoncallback=1";
}
