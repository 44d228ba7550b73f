/*
 * Serializable holder for a person's name, gender and birthday string, all set by the constructor.
 * The numeric day, mounth and year fields are separate from the birthday string and nothing here
 * derives one from the other. They stay 0 until their setters are called, so a bean built only
 * through the constructor reports 0 for each.
 */
package com.sytavel.obmeza.ui.account.bean;

import java.io.Serializable;

public class BirthdayBean implements Serializable{
    private int day;
    private int mounth;
    private int year;
    private int gender;
    private String name;
    private String birthday;

    /**
     * Leaves day, mounth and year at 0; callers that need numeric date parts must set them
     * separately.
     */
    public BirthdayBean(String name, int gender, String birthday) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
    }

    public int getDay() {
        return day;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMounth() {
        return mounth;
    }

    public void setMounth(int mounth) {
        this.mounth = mounth;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
