// Stand-in for the Freshchat SDK (a support-chat service, not run here): the chat user's details.
package com.freshchat.consumer.sdk;

public class FreshchatUser {

    private String firstName;
    private String lastName;
    /**
     * setPhone stores this, but no getter here gives it back, unlike the SDK's user, which offers
     * getPhoneCountryCode.
     */
    private String phoneCountryCode;
    private String phone;

    FreshchatUser() {
    }

    FreshchatUser(FreshchatUser other) {
        firstName = other.firstName;
        lastName = other.lastName;
        phoneCountryCode = other.phoneCountryCode;
        phone = other.phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }
}
