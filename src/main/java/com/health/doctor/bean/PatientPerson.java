package com.health.doctor.bean;

import java.io.Serializable;

/**
 * One case record of a patient's family member, as listed on the patient detail page: the person
 * (id, name, age, gender 1 male / 2 female, relation_code 0 self, 1 parent, 2 spouse, 3 children,
 * other values other) and the record (type, time, department, result or title). Types "1" and "2"
 * are visits that show department and result, "3" to "5" are reports that show their title.
 */
public class PatientPerson implements Serializable {
    private static final long serialVersionUID = -1273391542790915612L;

    private String personId;
    private String name;
    private String age;
    private int gender;
    private int relation_code;
    private String type;
    private String date_time;
    private String dept_name;
    private String title;
    private String result;

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRelation_code() {
        return relation_code;
    }

    public void setRelation_code(int relation_code) {
        this.relation_code = relation_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
