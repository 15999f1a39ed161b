package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "data": {
 * "department_array": [{
 * "id": "488980130",
 * "name": "诊断科室",
 * "dept_name": "妇科",
 * "dept_pinyin": "fuke"
 * }, {
 * "id": "488982004",
 * "name": "诊断科室",
 * "dept_name": "产科",
 * "dept_pinyin": "chanke"
 * }, {
 * "id": "496783627",
 * "name": "诊断科室",
 * "dept_name": "产后保健",
 * "dept_pinyin": "chanhoubaojian"
 * }, {
 * "id": "488982524",
 * "name": "诊断科室",
 * "dept_name": "生殖内分泌科",
 * "dept_pinyin": "shengzhineifenmike"
 * }]
 */

/**
 * 科室电话所需的数据，接口是获取电话，但是名字变成了department
 */
public class DepartmentModel implements Serializable {
    private static final long serialVersionUID = 2876831099953665929L;

    /**
     * The elements are Departments, while DepartmentPhoneModel holds DepartmentInfo, so the two
     * lists are not interchangeable.
     */
    private List<Departments> department_array;

    public List<Departments> getDepartment_array() {
        return department_array;
    }

    public void setDepartment_array(List<Departments> department_array) {
        this.department_array = department_array;
    }
}
