/*
 * Holds one department category (an id, a name and a list of DepartmentInfo) and converts it to
 * and from DepartmentCategoryDB rows. buildDepartments turns a category into ContentValues for
 * writing. parseDepartmentCategories walks a query cursor and calls parseDepartments once per row.
 * department_list is neither put into the values nor read from the cursor.
 */
package com.health.doctor.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.health.doctor.db.department.DepartmentCategoryDB;
import com.seldafen.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Departments implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 2319948835839001384L;
	private int id;
	private String name;
	private List<DepartmentInfo> department_list;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DepartmentInfo> getDepartment_list() {
		return department_list;
	}

	public void setDepartment_list(List<DepartmentInfo> department_list) {
		this.department_list = department_list;
	}

	/**
	 * Maps only id and name to the CATEGORY_ID and CATEGORY_NAME column names. The method writes
	 * nothing to the database itself.
	 */
	public static ContentValues buildDepartments(Context mContext, Departments info) {
		ContentValues accountValues = new ContentValues();
		accountValues.put(DepartmentCategoryDB.Columns.CATEGORY_ID.getName(), info.getId());
		accountValues.put(DepartmentCategoryDB.Columns.CATEGORY_NAME.getName(), info.getName());
		return accountValues;
	}

	/**
	 * Returns null for a null cursor, an empty list when no rows matched, and otherwise one
	 * Departments per row in cursor order. It closes any non-null cursor, so callers must not
	 * reuse it.
	 */
	public static List<Departments> parseDepartmentCategories(Cursor c) {
		List<Departments> departmentslist = null;
		if (c == null) {
			Logger.e("Departments", "cursor is null");
		} else {
			departmentslist = new ArrayList<Departments>();
			// moveToFirst is false for an empty result, so the do-while is skipped and no missing
			// row is read.
			if (c.moveToFirst()) {
				do {
					departmentslist.add(parseDepartments(c));
				} while (c.moveToNext());
			}
			c.close();
		}
		return departmentslist;
	}

	/**
	 * Reads the row the cursor currently points at without moving it, finding each column by name.
	 * A null cursor gives null.
	 */
	public static Departments parseDepartments(Cursor c) {
		Departments departments = null;
		if (c != null) {
			departments = new Departments();
			departments.setId(c.getInt(c.getColumnIndex(DepartmentCategoryDB.Columns.CATEGORY_ID.getName())));
			departments.setName(c.getString(c.getColumnIndex(DepartmentCategoryDB.Columns.CATEGORY_NAME.getName())));
		}
		return departments;
	}

}
