/*
 * Record for one animal, read and written either through its public fields or through the matching
 * getters and setters. Every value is kept as a String, even lifespan, mass and gestation period,
 * so any parsing falls to the caller.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Model;

import java.io.Serializable;

/**
 * Serializable lets All_animals put a whole list into a Bundle with putSerializable and read it
 * back when the fragment is recreated. No serialVersionUID is declared, so the default one is
 * computed from the class shape. Adding or removing a field therefore stops copies serialized
 * earlier from reading back.
 */
public class Data implements Serializable {
    public String id;
    public String name;
    public String description;
    public String sciname;
    public String gestationperiod;
    public String lifespan;
    public String mass;
    public String tropicallevel;
    public String douknow;
    public String imgurl;
    public String audio;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSciname() {
        return sciname;
    }

    public void setSciname(String sciname) {
        this.sciname = sciname;
    }

    public String getGestationperiod() {
        return gestationperiod;
    }

    public void setGestationperiod(String gestationperiod) {
        this.gestationperiod = gestationperiod;
    }

    public String getLifespan() {
        return lifespan;
    }

    public void setLifespan(String lifespan) {
        this.lifespan = lifespan;
    }

    public String getMass() {
        return mass;
    }

    public void setMass(String mass) {
        this.mass = mass;
    }

    public String getTropicallevel() {
        return tropicallevel;
    }

    public void setTropicallevel(String tropicallevel) {
        this.tropicallevel = tropicallevel;
    }

    public String getDouknow() {
        return douknow;
    }

    public void setDouknow(String douknow) {
        this.douknow = douknow;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
