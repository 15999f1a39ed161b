package com.health.doctor.communicaiongroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows the server configures for the address book tab, in display order.
 */
public class ContactList implements Serializable {
    private static final long serialVersionUID = 2634921071365300117L;

    private List<Contact> contactList = new ArrayList<>();

    public List<Contact> getContactList() {
        return contactList;
    }

    public void setContactList(List<Contact> contactList) {
        this.contactList = contactList == null ? new ArrayList<Contact>() : contactList;
    }
}
