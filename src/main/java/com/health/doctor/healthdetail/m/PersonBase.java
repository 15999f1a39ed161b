package com.health.doctor.healthdetail.m;

import java.io.Serializable;

/**
 * Name, age and sex (1 male, 2 female) of the person whose health record is shown.
 */
public class PersonBase implements Serializable {
    private static final long serialVersionUID = -7436071282504457413L;

    private String name;
    private String age;
    private int sex;

    public PersonBase() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
