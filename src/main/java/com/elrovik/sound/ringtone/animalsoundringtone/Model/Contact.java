package com.elrovik.sound.ringtone.animalsoundringtone.Model;

/**
 * A contact_set row: the contact's number, its name and the name of the ring set for it.
 */
public class Contact {
    String contact;
    String name;
    String ring;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }
}
