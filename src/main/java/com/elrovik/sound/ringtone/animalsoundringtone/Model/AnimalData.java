package com.elrovik.sound.ringtone.animalsoundringtone.Model;

import java.util.ArrayList;

/**
 * One category of the animal list: its name and its animals. Gson fills the fields from the JSON
 * keys of the same names.
 */
public class AnimalData {
    public String categoryName;
    public ArrayList<Data> detailData;

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<Data> getDetailData() {
        return detailData;
    }
}
