/*
 * Shows a hospital's departments as two linked lists. The main list holds one heading row per
 * category, and the sub list holds the departments of the selected category. Cached categories and
 * departments are read from the local databases first. A network sync through the presenter then
 * replaces them on screen and writes the new data back to both databases. index tracks the
 * selected category and is shared by the click handler, the cache load and the refresh. Tapping a
 * department opens DepartmentActivity, and the search header opens ColleagueSearchActivity.
 */
package com.health.doctor.departmentlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.health.doctor.bean.DepartmentInfo;
import com.health.doctor.bean.DepartmentModel;
import com.health.doctor.bean.Departments;
import com.health.doctor.db.department.DepartmentCategoryDB;
import com.health.doctor.db.department.DepartmentInfoDB;
import com.health.doctor.department.DepartmentActivity;
import com.health.doctor.searchcolleague.ColleagueSearchActivity;
import com.health.doctor.widget.LinearLayoutSubClass;
import com.health.im.AppSharedPreferencesHelper;
import com.peachvalley.utils.JSonUtils;
import com.seldafen.app.BaseFragment;
import com.seldafen.b.R;
import com.seldafen.util.Logger;
import com.seldafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、同行Activity的fragment
 * 2、科室列表的fragment
 */

public class DoctorColleagueFragment extends BaseFragment implements HospitalDetailView {

    private static final String TAG = DoctorColleagueFragment.class.getSimpleName();

    /**
     * Selected position in both category and the main list. Both lists hold one entry per category
     * in the same order, so a main-list position maps directly onto category.
     */
    private int index = 0;
    private Activity mActivity;
    private DepartmentAdapter mainAdapter;
    private DepartmentAdapter subAdapter;
    private LinearLayoutSubClass mLinearLayoutSubClass;
    /**
     * Categories from the cache or the latest sync. Each entry also carries its own department
     * list, which the main-list click handler shows in the sub list.
     */
    private List<Departments> category;
    private HospitalDetailPresenter presenter;
    private View view;


    /**
     * Main-list rows: one placeholder DepartmentInfo per category, with id -1 and the category's
     * name, which DepartmentItemView draws as a heading.
     */
    private final List<DepartmentInfo> mainDepartments = new ArrayList<>();
    /**
     * Not final, because a category tap replaces it with that category's own list object.
     */
    private List<DepartmentInfo> subDepartments = new ArrayList<>();

    public static DoctorColleagueFragment newInstance(String hospital_id) {
        DoctorColleagueFragment newFragment = new DoctorColleagueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hospital_id", hospital_id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept as the context for the adapters, databases, presenter, toasts and
        // startActivity calls.
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_colleague, container, false);
        // The cast requires the layout to hold a LinearLayoutSubClass with this id.
        mLinearLayoutSubClass = (LinearLayoutSubClass) view.findViewById(R.id.linearLayoutSubClass);

        ListView mainListView = (ListView) view.findViewById(R.id.department_main_list);
        mainAdapter = new DepartmentAdapter(mActivity);
        mainListView.setAdapter(mainAdapter);
        mainListView.setOnItemClickListener(departmentSystemItemClickListener);

        ListView subListView = (ListView) view.findViewById(R.id.department_sub_list);
        subAdapter = new DepartmentAdapter(mActivity);
        subListView.setAdapter(subAdapter);
        subListView.setOnItemClickListener(departmentItemClickListener);

        final View headerSearch = view.findViewById(R.id.search_view);
        headerSearch.setOnClickListener(searchOnclickListener);
        TextView editText = (TextView) headerSearch.findViewById(R.id.search_text);
        editText.setHint(com.seldafen.R.string.doctor_search_hint);

        // The presenter is created here and first used in onActivityCreated, which runs after
        // onCreateView.
        presenter = new HospitalDetailPresenterImpl(this, mActivity);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is read and parsed on this thread. If it yields no categories, both lists stay
        // empty until the sync fills them.
        category = Departments.parseDepartmentCategories(DepartmentCategoryDB.getInstance(mActivity).queryAll());
        if (category != null && !category.isEmpty()) {
            for (Departments item :
                    category) {
                DepartmentInfo categoryindexInfo = new DepartmentInfo();
                categoryindexInfo.setId(-1);
                categoryindexInfo.setName(item.getName());
                mainDepartments.add(categoryindexInfo);
            }
            //数据库读取科室
            List<DepartmentInfo> departmentList = DepartmentInfo.parseDepartmentList(
                    DepartmentInfoDB.getInstance(mActivity).querybyCategoryId(String.valueOf(category.get(index).getId())));
            // Only the departments of the category at index (0 on first load) come from the cache
            // here; other categories supply their own lists when tapped.
            subDepartments.addAll(departmentList);
            mainAdapter.alertData(mainDepartments);
            subAdapter.alertData(subDepartments);
        }
        //继续同步更新
        syncDepartment(true);
    }

    private void syncDepartment(boolean showProgress) {
        // Progress is requested for this sync, but showProgress shows the loading view only when
        // both lists are still empty, for example on a first run with no cache.
        presenter.getHospitalDepartment(AppSharedPreferencesHelper.getCurrentHospitalGuid(),showProgress);
    }

    private final View.OnClickListener searchOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, ColleagueSearchActivity.class);
            mActivity.startActivity(intent);
        }
    };

    AdapterView.OnItemClickListener departmentSystemItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mLinearLayoutSubClass.beginScroll();
            mainAdapter.setSelectedIndex(position);
            // Invalidating the data makes the rows redraw, so each one receives the new selection
            // flag.
            mainAdapter.notifyDataSetInvalidated();
            // A category with no department list leaves the sub list unchanged, while index still
            // moves to the tapped position.
            if (category.get(position).getDepartment_list() != null) {
                subDepartments = category.get(position).getDepartment_list();
                subAdapter.alertData(subDepartments);
            }
            index = position;
        }
    };

    AdapterView.OnItemClickListener departmentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The department is read from the clicked row view instead of being looked up by
            // position in the adapter.
            if (DepartmentItemView.class.isInstance(view)) {
                DepartmentItemView itemView = (DepartmentItemView) view;
                final DepartmentInfo info = itemView.getDepartment();
                if (info != null) {
                    // DepartmentActivity receives the department's name under department_title and
                    // its id under department_id.
                    Bundle bd = new Bundle();
                    bd.putString("department_title", info.getName());
                    bd.putInt("department_id", info.getId());
                    Intent intent = new Intent(mActivity, DepartmentActivity.class);
                    intent.putExtras(bd);
                    mActivity.startActivity(intent);
                }
            }
        }
    };

    @Override
    public void showProgress() {
        // Example: with cached categories, mainDepartments is not empty, so the sync runs without
        // covering the lists with a loading view.
        if ((subDepartments == null || subDepartments.isEmpty()) && (mainDepartments == null || mainDepartments.isEmpty())) {
            showLoadingView(view);
        } else {
            Logger.d("is loading from db cache , no need show progress");
        }
    }

    @Override
    public void hideProgress() {
        dismissLoadingView();
    }

    @Override
    public void refreshHosDepartment(String result) {
        // Expects result to be a JSON object with a data object; only that inner object is mapped
        // onto DepartmentModel.
        JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
        DepartmentModel departmentModel = JSonUtils.parseObjectWithoutException(data.toJSONString(), DepartmentModel.class);
        // A null model returns early and leaves the shown lists and both databases as they were.
        if (departmentModel == null) {
            Logger.e(TAG, "refreshHosDepartment, invalid department model result = " + result);
            return;
        }
        //更新数据库信息
        mainDepartments.clear();
        // Both lists are cleared before the rebuild, so the server data replaces the cached rows
        // instead of being appended to them.
        subDepartments.clear();
        // category is replaced by the server's list. The loop below adds one heading per category
        // in server order and stores each category's departments in DepartmentInfoDB under that
        // category's id.
        category = departmentModel.getDepartment_array();
        for (Departments item :
                category) {
            DepartmentInfo categoryindexInfo = new DepartmentInfo();
            categoryindexInfo.setId(-1);
            categoryindexInfo.setName(item.getName());
            mainDepartments.add(categoryindexInfo);
            //更新数据库中该分类下的科室
            DepartmentInfoDB.getInstance(mActivity).insertDepartmentList(item.getId(), item.getDepartment_list());
        }
        // index keeps the previous selection. The bounds check covers a server list shorter than
        // before; for example, index 5 with 3 categories leaves the sub list empty.
        if (index < category.size() && category.get(index).getDepartment_list() != null) {
            subDepartments.addAll(category.get(index).getDepartment_list());
        }
        // The adapters are updated from the rebuilt lists before the category table is written to
        // the database.
        mainAdapter.alertData(mainDepartments);
        subAdapter.alertData(subDepartments);
        //替换科室信息数据
        DepartmentCategoryDB.getInstance(mActivity).insertDepartmentCategoryList(category);
    }

    @Override
    public void setHttpException(String error) {
        // Errors from the presenter appear as a toast, and whatever lists are already shown stay
        // on screen.
        ToastUtil.getInstance(mActivity).makeText(error);
    }

    /**
     * This screen ignores hospital detail results.
     */
    @Override
    public void refreshHosDetailInfo(String result) {
    }
}
