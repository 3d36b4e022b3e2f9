/*
 * Plain holder for one ringtone entry: an integer ID, an integer length and a title, each with a
 * getter and setter and no checks. Unlike Data it isn't Serializable, so putSerializable can't
 * store it.
 */
package com.elrovik.sound.ringtone.animalsoundringtone.Model;

public class Animal_Ring {

    int allanimal_ids;
    int animal_length;
    String animal_title;


    public int getAnimal_length() {
        return animal_length;
    }

    public void setAnimal_length(int animal_length) {
        this.animal_length = animal_length;
    }

    public String getAnimal_title() {
        return animal_title;
    }

    public int getAllanimal_ids() {
        return allanimal_ids;
    }

    public void setAllanimal_ids(int allanimal_ids) {
        this.allanimal_ids = allanimal_ids;
    }

    public void setAnimal_title(String animal_title) {
        this.animal_title = animal_title;
    }

}
