/*
 * Mutable holder for one contact's name, number and photo bitmap. All fields are set through
 * setters, so each is null until assigned. The selected flag starts false and is changed with
 * setSelected.
 */
package com.nortatra.news.entity;

import android.graphics.Bitmap;

public class ContactsInfo {
    private String contactsName;
    private String contactsNumber;
    private Bitmap contactsPhoto;
    private boolean selected;

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsNumber() {
        return contactsNumber;
    }

    public Bitmap getContactsPhoto() {
        return contactsPhoto;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsNumber(String contactsNumber) {
        this.contactsNumber = contactsNumber;
    }

    public void setContactsPhoto(Bitmap contactsPhoto) {
        this.contactsPhoto = contactsPhoto;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
