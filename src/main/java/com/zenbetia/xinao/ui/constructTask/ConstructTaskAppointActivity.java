/*
 * Lets a user appoint a construction unit, and optionally one of its people, to the current
 * project, while showing the project's details, its assigned staff and an editable list of piping
 * rows. onCreate reads the project info passed in the intent, builds the piping option lists,
 * binds the views, fills the two read-only detail lists, and then requests the unit list.
 * Responses arrive through onEventMainThread: the unit list triggers the role-user request, whose
 * handler wires the unit picker, and choosing a unit wires the person picker. The adapter edits
 * the same pipingList that onBtnTrustClick validates and submits after a confirm dialog, and the
 * create response closes the screen.
 */
package com.zenbetia.xinao.ui.constructTask;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.MyConstructListAdapter;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.constructtask.ConstructProjectDefaut;
import com.zenbetia.xinao.model.business.constructtask.PipingConfiguration;
import com.zenbetia.xinao.model.business.constructtask.PipingSubmitModel;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.GetProjectMoreInfoResponse;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.ProjectMoreInfo;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.ConstructAttributeList;
import com.zenbetia.xinao.network.response.model.GetSGRWResponse.GetSGRWSelectResponse;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructTaskAppointActivity extends BaseActivity {
    private ListView lv_construct_project;
    private ListView lv_construct_people;
    private ListView lv_construct_piping;
    private LinearLayout ll_view1;
    private LinearLayout ll_view2;
    /**
     * Each flag records whether its section is currently shown and is flipped after every toggle;
     * the fourth starts true, so the first tap on its title hides the task idea field.
     */
    private boolean display1 = false;
    private boolean display2 = false;
    private boolean display3 = false;
    private boolean display4 = true;
    private User user;
    private TextView tv_view1;
    private TextView tv_view2;
    /**
     * Picker labels of the form "【gid】name", kept in server order and copied into the unit
     * picker's array.
     */
    private ArrayList<String> sgdwList;
    /**
     * Maps each picker label back to its gid; onBtnTrustClick also looks up the submitted unit id
     * here by the full label.
     */
    private Map<String, String> nameToIdMap;
    /**
     * Groups the role users by their groupid; onchooseSGDWdone reads it with a unit's gid, so a
     * unit's people are the users whose groupid equals that gid.
     */
    private Map<String, List<UserInfo>> idToUserListMap;
    private String userName;
    /**
     * Name to user id; if two users share a name, the one seen last wins.
     */
    private Map<String, String> userNameToIdMap;

    /**
     * Row labels for the project section; each key1 array is paired index by index with a value
     * array built in handleGetProjectMoreInfo, so lengths and order must match. The key2 arrays
     * are lookup keys into menMap, which handleMen fills with the same labels.
     */
    String[] key1myh = {"项目定义", "项目名称", "项目类型", "附属中压", "计划开工日期", "计划完工日期", "户数", "施工地点"};
    String[] key1gsh = {"项目定义", "项目名称", "项目类型", "附属中压", "计划开工日期", "计划完工日期", "开口气量", "施工地点"};
    String[] key1szzy = {"项目定义", "项目名称", "项目类型", "计划开工日期", "计划完工日期", "施工地点"};
    String[] key2myh = {"工程经理", "监理", "造价管理员", "市场业务经理", "用气单位联系人", "用气单位联系方式"};
    String[] key2szzy = {"工程经理", "监理", "造价管理员"};

    /**
     * Staff label to display name, rebuilt by handleMen from the contract's people list.
     */
    private Map<String,String> menMap;
    /**
     * Read from the intent in initDataSource; requestinitSGDWSelect sends an empty project id when
     * it, its contract or the contract's id is missing.
     */
    private GetProjectMoreInfoResponse projectDate;
    /**
     * Material and the two diameter option lists; spinner callbacks return positions that index
     * straight into these lists.
     */
    private ArrayList<String> caizhiList;
	private ArrayList<String> guandnList;
	private ArrayList<String> guandeList;
	/**
	 * One model per piping row; the adapter holds this same list, so rows added here or removed by
	 * the adapter show after notifyDataSetChanged.
	 */
	private List<PipingSubmitModel> pipingList;
    private MyPipingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView ends by reading projectDate and builds the adapter on
        // pipingList, so both must be ready, and the first request goes out last so the views its
        // handlers touch already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construct_appoint);
        // Registered here and unregistered in onDestroy so bus responses reach this screen only
        // while it is alive.
        EventBusUtil.register(this);
        initDataSource();
        initPiping();
        initView();
        requestinitSGDWSelect();
    }


    @Override
    protected void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }


    public void onBackButtonClicked(View view) {
        this.finish();
    }

    private void requestinitSGDWSelect() {
        // Kept in the field because requsetSGDZSelect later reads the user's ecode.
        user = HostApplication.getApplication().getCurrentUser();
        String proId = "";
        if (projectDate != null) {
            ProjectMoreInfo info = projectDate.getContract();
            if (info != null) {
                if (!TextUtils.isEmpty(info.getProId())) {
                    proId = info.getProId();
                }
            }
        }
        ProjectService.getInstance().initConstructTaskSGDWSSelect(user, "sgdw", proId);
    }

    /**
     * Builds each label as "【gid】name" and maps it to gid; for gid "7" and name "Unit" the label
     * is "【7】Unit" mapped to "7". Both collections are rebuilt on every response, and the user
     * request is chained at the end so handleGetsgdzSelect always finds sgdwList filled.
     */
    private void handleGetUnitSelect(ResponseEvent event) {
        GetSGRWSelectResponse data = (GetSGRWSelectResponse) event.getData();
        List<ConstructAttributeList> features = data.getFeatures();
        sgdwList = new ArrayList<>();
        nameToIdMap = new HashMap<>();
        for (ConstructAttributeList constructAttribute : features) {
            sgdwList.add("【" + constructAttribute.getAttributes().getGid() + "】" + constructAttribute.getAttributes().getName());
            nameToIdMap.put("【" + constructAttribute.getAttributes().getGid() + "】" + constructAttribute.getAttributes().getName(), constructAttribute.getAttributes().getGid());
        }
        requsetSGDZSelect();
    }

    private void requsetSGDZSelect() {
        // Asks for users with role "sgdz" under the current user's ecode; relies on user having
        // been set by requestinitSGDWSelect.
        WorkingSpotService.getInstance().getUsersByRoles("sgdz", user.getEcode());
    }

    /**
     * Groups every returned user under its groupid, then snapshots the unit labels and installs
     * the unit picker; until this response arrives, nothing set in this file handles taps on the
     * unit row.
     */
    private void handleGetsgdzSelect(ResponseEvent event) {
        idToUserListMap = new HashMap<>();
        GetRoleUsersResponse data = (GetRoleUsersResponse) event.getData();
        List<RoleGroup> roles = data.getRoles();
        userNameToIdMap = new HashMap<>();
        for (RoleGroup roleGroup : roles) {
            List<UserInfo> userinfoList = roleGroup.getUsers();
            for (UserInfo userInfo : userinfoList) {
                userNameToIdMap.put(userInfo.getName(), userInfo.getId());
                String groupid = userInfo.getGroupid();
                List<UserInfo> list;
                // An existing group list is extended in place; putting it back just rewrites the
                // same entry.
                if (idToUserListMap.containsKey(groupid)) {
                    list = idToUserListMap.get(groupid);

                } else {
                    list = new ArrayList<>();
                }
                list.add(userInfo);
                idToUserListMap.put(groupid, list);
            }
        }
        // The array is a copy, so later changes to sgdwList are not offered until the next
        // response rebuilds the listener.
        final String[] sjdwArray = new String[sgdwList.size()];
        sgdwList.toArray(sjdwArray);
        ll_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.show(ConstructTaskAppointActivity.this, "请选择", sjdwArray, null, null, new ActionSheet.OnChoseDone() {
                    @Override
                    public void setData(String data) {
                        // An empty choice is ignored, keeping the previous unit label and person
                        // picker.
                        if (!TextUtils.isEmpty(data)) {
                            tv_view1.setText(data);
                            onchooseSGDWdone(data);
                        }
                    }
                });
            }
        });
    }


    /**
     * Resolves the label to its gid and then to that unit's users; "暂不推荐" is always put first, so
     * the picker offers at least that entry even when the unit has no users. With users B and C
     * the choices become "暂不推荐", "B", "C". Each call replaces the person row's click listener.
     */
    void onchooseSGDWdone(String sgdw) {
        String sgdwid = nameToIdMap.get(sgdw);
        List<UserInfo> list = idToUserListMap.get(sgdwid);
        ArrayList<String> sgdzNamelist = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            sgdzNamelist.add(0, "暂不推荐");
        } else {
            for (UserInfo userinfo : list) {
                sgdzNamelist.add(userinfo.getName());
            }
            sgdzNamelist.add(0, "暂不推荐");
        }
        final String[] sgdzArray = new String[sgdzNamelist.size()];
        sgdzNamelist.toArray(sgdzArray);
        ll_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.show(ConstructTaskAppointActivity.this, "请选择", sgdzArray, null, null, new ActionSheet.OnChoseDone() {
                    @Override
                    public void setData(String data) {
                        tv_view2.setText(data);
                    }
                });
            }
        });
    }


    /**
     * Picks one of three label and value layouts by project type and fills both detail lists;
     * project fields come from the current project and the extra ones from the intent's contract.
     * Types other than the three named fall back to the 民用户 layout.
     */
    private void handleGetProjectMoreInfo() {
        Project project = HostApplication.getApplication().getCurrentProject();
        ProjectMoreInfo contract = projectDate.getContract();
        handleMen(contract);
        // The 民用户 and 工商户 value rows differ only in the seventh entry: household count versus gas
        // volume.
        String[] value1myh = {
                project.getDefinition(),
                project.getName(),
                project.getType(),
                contract.getFszycode(),
                project.getStartTime(),
                project.getEndTime(),
                contract.getUsercount(),
                project.getAddress(),};
        String[] value1gsh = {
                project.getDefinition(),
                project.getName(),
                project.getType(),
                contract.getFszycode(),
                project.getStartTime(),
                project.getEndTime(),
                contract.getKkgas(),
                project.getAddress(),};
        String[] value1szzy = {
                project.getDefinition(),
                project.getName(),
                project.getType(),
                project.getStartTime(),
                project.getEndTime(),
                project.getAddress()
        };

        String[] value1;
        String[] key1;
        String[] key2;
        if (project.getType().equals("民用户")) {
            value1 = value1myh;
            key1 = key1myh;
            key2 = key2myh;
        } else if (project.getType().equals("工商户")) {
            value1 = value1gsh;
            key1 = key1gsh;
            key2 = key2myh;
        } else if (project.getType().equals("市政中压")) {
            value1 = value1szzy;
            key1 = key1szzy;
            key2 = key2szzy;
        } else {
            value1 = value1myh;
            key1 = key1myh;
            key2 = key2myh;
        }

        List<ConstructProjectDefaut> defauts1List = new ArrayList<>();
        // Loops over value1's length while indexing key1, so each chosen pair must be the same
        // length.
        for (int i = 0; i < value1.length; i++) {
            ConstructProjectDefaut defaut = new ConstructProjectDefaut();
            defaut.setKey(key1[i]);
            defaut.setValue(value1[i]);
            defauts1List.add(defaut);
        }

        List<ConstructProjectDefaut> defauts2List = new ArrayList<>();
        for (int i = 0; i < key2.length; i++) {
            ConstructProjectDefaut defaut = new ConstructProjectDefaut();
            defaut.setKey(key2[i]);
            // A role with no matching person, or a contact the contract lacks, gives a null value
            // for that row.
            defaut.setValue(menMap.get(key2[i]));
            defauts2List.add(defaut);
        }

        lv_construct_project.setAdapter(new MyConstructListAdapter(defauts1List, this));
        lv_construct_people.setAdapter(new MyConstructListAdapter(defauts2List, this));
    }

    /**
     * Maps each person's type code to the staff label used in the key2 arrays; codes not listed
     * are skipped, and a later person with the same code overwrites the earlier one. The two
     * contact entries are always added but are only shown when the key2myh layout is chosen.
     */
    private void handleMen(ProjectMoreInfo contract) {
        List<Man> menList = contract.getMenList();
        menMap = new HashMap<>();
        for(Man man:menList){
            if("xcglyfzr".equals(man.getType())){
                String userNameStr = menToStr(man);
                menMap.put("工程经理", userNameStr);
            }else if("jl".equals(man.getType())){
                String userNameStr = menToStr(man);
                menMap.put("监理", userNameStr);
            }else if("zjgly".equals(man.getType())){
                String userNameStr = menToStr(man);
                menMap.put("造价管理员", userNameStr);
            }else if("scry".equals(man.getType())){
                String userNameStr = menToStr(man);
                menMap.put("市场业务经理", userNameStr);
            }
        }
        menMap.put("用气单位联系人",contract.getName1());
        menMap.put("用气单位联系方式",contract.getPhone1());
    }

    /**
     * Wraps the single username in a list so it can go through StringUtil.listConvertStr, which
     * decides the final text format.
     */
    private String menToStr(Man man) {
        List<String> list = new ArrayList<>();
        list.add(man.getUsername());
        return StringUtil.listConvertStr(list);
    }


    private void initDataSource() {
        projectDate = (GetProjectMoreInfoResponse) this.getIntent().getSerializableExtra("INTENT_KEY_PROJECT_MORE_DATA");
    }

    /**
     * Binds the views, starts the project, people and new-row controls hidden, wires the four
     * collapsible section titles, and finally fills the detail lists.
     */
    private void initView() {
        TextView tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText(getString(R.string.construct_task_appoint_title));
        ll_view1 = findViewById(R.id.ll_view1);
        ll_view2 = findViewById(R.id.ll_view2);
        tv_view1 = findViewById(R.id.tv_view1);
        tv_view2 = findViewById(R.id.tv_view2);
        lv_construct_project = findViewById(R.id.lv_construct_project);
        lv_construct_people = findViewById(R.id.lv_construct_people);
        final Button btn_new = findViewById(R.id.btn_new);
        lv_construct_piping = findViewById(R.id.lv_construct_piping);
        adapter = new MyPipingAdapter(pipingList);
        lv_construct_piping.setAdapter(adapter);

        lv_construct_project.setVisibility(View.GONE);
        lv_construct_people.setVisibility(View.GONE);
        btn_new.setVisibility(View.GONE);


        final TextView tv_section_title_1 = findViewById(R.id.tv_section_title_1);
        final TextView tv_section_title_2 = findViewById(R.id.tv_section_title_2);
        final TextView tv_section_title_3 = findViewById(R.id.tv_section_title_3);
        final TextView tv_section_title_4 = findViewById(R.id.tv_section_title_4);
        final Drawable drawableLeftUp;
        drawableLeftUp = getResources().getDrawable(R.drawable.arrow_up);
        final Drawable drawableLeftDown;
        drawableLeftDown = getResources().getDrawable(R.drawable.arrow_down);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set once
        // here from the minimum size or the arrows would not appear.
        drawableLeftUp.setBounds(0, 0, drawableLeftUp.getMinimumWidth(), drawableLeftUp.getMinimumHeight());
        drawableLeftDown.setBounds(0, 0, drawableLeftDown.getMinimumWidth(), drawableLeftDown.getMinimumHeight());

        tv_section_title_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility is chosen from the flag before it flips: when shown, the section
                // hides and gets the up arrow; when hidden, it shows and gets the down arrow.
                lv_construct_project.setVisibility(display1 ? View.GONE : View.VISIBLE);
                if (display1) {
                    tv_section_title_1.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_1.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display1 = !display1;
            }
        });
        tv_section_title_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_construct_people.setVisibility(display2 ? View.GONE : View.VISIBLE);
                if (display2) {
                    tv_section_title_2.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_2.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display2 = !display2;
            }
        });
        tv_section_title_3.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
                lv_construct_piping.setVisibility(display3 ? View.GONE : View.VISIBLE);
                // The new-row button follows the piping list, so rows can only be added while that
                // section is open.
                btn_new.setVisibility(display3 ? View.GONE : View.VISIBLE);
                if (display3) {
                    tv_section_title_3.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_3.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display3 = !display3;
           }
        });
        tv_section_title_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.et_task_idea).setVisibility(display4 ? View.GONE : View.VISIBLE);
                if (display4) {
                    tv_section_title_4.setCompoundDrawables(null, null, drawableLeftUp, null);
                } else {
                    tv_section_title_4.setCompoundDrawables(null, null, drawableLeftDown, null);
                }
                display4 = !display4;
            }
        });

        // The piping section title is made visible only for 市政中压 projects; other types keep the
        // layout's own setting.
        if (HostApplication.getApplication().getCurrentProject().getType().equals("市政中压")) {
            tv_section_title_3.setVisibility(View.VISIBLE);
        }

        handleGetProjectMoreInfo();
    }

	/**
	 * Copies the configured option arrays into lists because CustomSpinner takes lists and the
	 * spinner callbacks index them by position.
	 */
	private void initPiping() {
		String[] caizhi = PipingConfiguration.getCaizhi();
		String[] guanjingdnList = PipingConfiguration.getGuanjingdn();
		String[] guanjingdeList = PipingConfiguration.getGuanjingde();
		caizhiList = new ArrayList<String>(Arrays.asList(caizhi));
		guandnList = new ArrayList<String>(Arrays.asList(guanjingdnList));
		guandeList = new ArrayList<String>(Arrays.asList(guanjingdeList));
		pipingList = new ArrayList<PipingSubmitModel>();
	}
    
    /**
     * Renders one form row per piping model with a material spinner, a diameter spinner built once
     * a material is chosen, a length field and a delete button. Listeners are attached only when a
     * row view is inflated, so they read the row's current position from the tags on the fields
     * rather than the position captured at inflation.
     */
    class MyPipingAdapter extends BaseAdapter{

		private List<PipingSubmitModel> list;
		
		public MyPipingAdapter(List<PipingSubmitModel> pipingList) {
			this.list = pipingList;
		}

		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Positions double as ids, so ids shift when a row is deleted.
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		    final ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(ConstructTaskAppointActivity.this).inflate(R.layout.lv_form_item_text_three, null);
				holder = new ViewHolder();
				holder.tv_caizhi = convertView.findViewById(R.id.tv_caizhi);
				holder.tv_guanjing = convertView.findViewById(R.id.tv_guanjing);
				holder.tv_guanchang = convertView.findViewById(R.id.tv_guanchang);
				holder.ll_caizhi = convertView.findViewById(R.id.spinner_type1);
				holder.ll_guanjing = convertView.findViewById(R.id.spinner_type2);
				holder.et_caizhi = convertView.findViewById(R.id.et_caizhi);
				holder.et_guanjing = convertView.findViewById(R.id.et_guanjing);
				holder.et_guanchang = convertView.findViewById(R.id.et_guanchang);
				holder.btn_delete = convertView.findViewById(R.id.btn_delete);
				holder.btn_delete.setOnClickListener(new MyOnClickListener(holder) {

					@Override
					public void onClick(View v, ViewHolder holder) {
						// The tag is unboxed into an int so list.remove takes the index overload
						// and not remove(Object).
						int deleteItem = (Integer) holder.et_caizhi.getTag();
						list.remove(deleteItem);
						adapter.notifyDataSetChanged();
					}
				});
				// The position passed here is stored by MyTextWatcher, but the handlers below read
				// the tag, which stays correct after the view is recycled.
				holder.et_guanchang.addTextChangedListener(new MyTextWatcher(holder, position) {

					// Keeps at most two decimals, prefixes a bare "." with "0" and rejects leading zeros
					@Override
					public void onTextChanged(CharSequence s, int start, int count, int after, ViewHolder holder) {
						// Each setText below fires this watcher again, and the second pass finds
						// nothing to change; for example "1.234" becomes "1.23", which passes the
						// two-decimal check.
						if (s.toString().contains(".")) {
	                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
	                            s = s.toString().subSequence(0,
	                                    s.toString().indexOf(".") + 3);
	                            holder.et_guanchang.setText(s);
	                            holder.et_guanchang.setSelection(s.length());
	                        }
	                    }
	                    if (s.toString().trim().substring(0).equals(".")) {
	                        s = "0" + s;
	                        holder.et_guanchang.setText(s);
	                        holder.et_guanchang.setSelection(2);
	                    }

	                    if (s.toString().startsWith("0")
	                            && s.toString().trim().length() > 1) {
	                        if (!s.toString().substring(1, 2).equals(".")) {
	                            holder.et_guanchang.setText(s.subSequence(0, 1));
	                            holder.et_guanchang.setSelection(1);
	                            return;
	                        }
	                    }
					}

					@Override
					public void afterTextChanged(Editable s, ViewHolder holder) {
						// Also runs when getView calls setText during binding, which writes the
						// model's own value back into the same row.
						int position = (Integer) holder.et_guanchang.getTag();
						PipingSubmitModel submitModel = list.get(position);
						submitModel.setGuanchang(s.toString());
						list.set(position, submitModel);
					}
				});
				// One material spinner per inflated row; its callback finds the row through the
				// et_caizhi tag.
				new CustomSpinner(convertView.getContext(), holder.ll_caizhi, holder.et_caizhi, new MySpinnerCaizhiOnSpinnerListener(holder), caizhiList, -1);
				holder.et_caizhi.setTag(position);
				holder.et_guanjing.setTag(position);
				holder.et_guanchang.setTag(position);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
				// Tags are refreshed before the setText calls below so the length watcher those
				// calls fire writes into the row now being bound, not the row this view showed
				// before.
				holder.et_caizhi.setTag(position);
				holder.et_guanjing.setTag(position);
				holder.et_guanchang.setTag(position);
			}
			
			holder.tv_caizhi.setText("材质");
			holder.tv_guanjing.setText("管径");
			holder.tv_guanchang.setText("管长（米）");
			// Field text always comes from the model, so a recycled view never keeps another row's
			// values.
			PipingSubmitModel pipingSubmitModel = list.get(position);
			holder.et_caizhi.setText(pipingSubmitModel.getCaizhi());
			holder.et_guanjing.setText(pipingSubmitModel.getGuanjing());
			holder.et_guanchang.setText(pipingSubmitModel.getGuanchang());
			return convertView;
		}


		class ViewHolder {
    		private TextView tv_caizhi;
    		private TextView tv_guanjing;
    		private TextView tv_guanchang;
    		private LinearLayout ll_caizhi;
    		private LinearLayout ll_guanjing;
    		private TextView et_caizhi;
    		private TextView et_guanjing;
    		private EditText et_guanchang;
    		private ImageButton btn_delete;
		}

		/**
		 * On a material choice the row's diameter is cleared so an old diameter cannot outlive a
		 * material change; steel (钢管) gets a spinner over the dn list and PE (PE管) one over the de
		 * list, while other materials get no new diameter spinner. A negative position means no
		 * choice and changes nothing.
		 */
		private class MySpinnerCaizhiOnSpinnerListener implements
		CustomSpinner.OnSpinnerListener {
	    ViewHolder holder;
	
	    public MySpinnerCaizhiOnSpinnerListener(ViewHolder holder) {
	        this.holder = holder;
	    }
	
	    @Override
	    public void back(int position) {
	    	if (position < 0) {
	    		return;
	    	}
	    	int positionCaizhi = (Integer) holder.et_caizhi.getTag();
	    	PipingSubmitModel pipingSubmitModel = list.get(positionCaizhi);
	    	pipingSubmitModel.setCaizhi(caizhiList.get(position));
	        pipingSubmitModel.setGuanjing(null);
	        if (caizhiList.get(position).equals("钢管")) {
	    		new CustomSpinner(ConstructTaskAppointActivity.this, holder.ll_guanjing, holder.et_guanjing, new MySpinnerGuanjingOnSpinnerListener(holder,guandnList), guandnList, -1);
			} else if (caizhiList.get(position).equals("PE管")) {
				new CustomSpinner(ConstructTaskAppointActivity.this, holder.ll_guanjing, holder.et_guanjing, new MySpinnerGuanjingOnSpinnerListener(holder,guandeList), guandeList, -1);
				
			}
	        list.set(positionCaizhi, pipingSubmitModel);
	    }
	}

		/**
		 * Stores the chosen entry from the list this listener was built with, so the dn and de
		 * lists never get mixed up for a row.
		 */
		private class MySpinnerGuanjingOnSpinnerListener implements
		CustomSpinner.OnSpinnerListener {
	    ViewHolder holder;
	    ArrayList<String> guanList;
	
	    public MySpinnerGuanjingOnSpinnerListener(ViewHolder holder, ArrayList<String> guanList) {
	        this.holder = holder;
	        this.guanList = guanList;
	    }
	
	    @Override
	    public void back(int position) {
	    	if (position < 0) {
	    		return;
	    	}
	    	int positionGuanjing = (Integer) holder.et_guanjing.getTag();
	    	PipingSubmitModel pipingSubmitModel = list.get(positionGuanjing);
	    	pipingSubmitModel.setGuanjing(guanList.get(position));
	    	list.set(positionGuanjing, pipingSubmitModel);
	    }
	}
		
		/**
		 * Adapts TextWatcher by forwarding each change together with the row's holder;
		 * beforeTextChanged is not needed and does nothing.
		 */
		abstract class MyTextWatcher implements TextWatcher{
		    private ViewHolder holder;
		    private int position;
		    
		    public MyTextWatcher(ViewHolder holder, int position) {
		        this.holder = holder;
		        this.position = position;
		    }

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before,
		            int count) {
		        onTextChanged(s, start, before, count, holder);
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count,
		            int after) {
		    }

		    @Override
		    public void afterTextChanged(Editable s) {
		        afterTextChanged(s, holder);
		    }

		    public abstract void onTextChanged(CharSequence s, int start, int before,
		                                       int count, ViewHolder holder);

		    public abstract void afterTextChanged(Editable s, ViewHolder holder);
		}
		
		/**
		 * Forwards clicks along with the holder captured at inflation, whose tags give the current
		 * row.
		 */
		private abstract class MyOnClickListener implements View.OnClickListener {
		    private ViewHolder mHolder;

		    public MyOnClickListener(ViewHolder holder) {
		        mHolder = holder;
		    }

		    @Override
		    public void onClick(View v) {
		        onClick(v, mHolder);
		    }

		    public abstract void onClick(View v, ViewHolder holder);
		}
    }

		    
    /**
     * Appends an empty row; onBtnTrustClick refuses to submit until every row has material,
     * diameter and length.
     */
    public void btnNew(View view) {
    	PipingSubmitModel model = new PipingSubmitModel();
    	pipingList.add(model);
    	adapter.notifyDataSetChanged();
	}
    
    /**
     * Checks the unit first and then each piping row, and turns "暂不推荐" into an empty name before
     * asking for confirmation. userName is a field because the dialog callback needs its changed
     * value.
     */
    public void onBtnTrustClick(View view) {
    	final Project project = HostApplication.getApplication().getCurrentProject();
    	final User user = HostApplication.getApplication().getCurrentUser();
    	EditText et_task_idea = findViewById(R.id.et_task_idea);
        final String unitName = tv_view1.getText().toString();
        userName = tv_view2.getText().toString();
    	final String taskIdea = et_task_idea.getText().toString();
    	if (unitName.isEmpty()) {
    		ToastUtil.show(this, "请选择施工单位", Toast.LENGTH_SHORT);
    		return;
		}
    	for(PipingSubmitModel i : pipingList){
    		if (i.getCaizhi()==null||i.getGuanjing()==null||i.getGuanchang().isEmpty()) {
    			ToastUtil.show(this, "请完善管道信息", Toast.LENGTH_SHORT);
    			return;
    		}
    	}
        if (userName.equals("暂不推荐")) {
            userName = "";
        }

        CustomAlertDialog alertDialog = new CustomAlertDialog(this,
                getString(R.string.dialog_title_prompt), "确认进行委任", new CustomAlertDialog.OnCustomDialogListener() {

            @Override
            public void back(boolean result) {
                // The positive button is titled cancel and the negative ok, so a false result
                // means the user confirmed and the task is created.
                if (!result) {
                	if (unitName.contains("】")) {
                		// Strips the "【gid】" prefix for the unit name sent, so "【7】Unit" is sent
                		// as "Unit", while the id is still looked up by the full label.
                		String str1 = unitName.substring(unitName.indexOf("】")+1);
						ProjectService.getInstance().createSGTask(project,user,taskIdea, str1, userName, nameToIdMap.get(unitName),userNameToIdMap.get(userName),pipingList);
                	}else{
                		ProjectService.getInstance().createSGTask(project,user,taskIdea, unitName, userName, nameToIdMap.get(unitName),userNameToIdMap.get(userName),pipingList);
                	}

                }
            }
        }, CustomAlertDialog.DialogStyle.YESNO);
        alertDialog.setPositiveButtonTitle(getString(R.string.cancel));
        alertDialog.setNegativeButtonTitle(getString(R.string.ok));
        alertDialog.show();
    }

    /**
     * Same logic as onchooseSGDWdone, but it takes a position in sgdwList, resolves its gid and
     * rebuilds the person picker from that unit's users.
     */
    private class MySpinnerProcessOnSpinnerListener implements
            CustomSpinner.OnSpinnerListener {
        @Override
        public void back(int position) {
            if (position < 0) {
                return;
            }
            String sgdwid = nameToIdMap.get(sgdwList.get(position));

            List<UserInfo> list = idToUserListMap.get(sgdwid);
            ArrayList<String> sgdzNamelist = new ArrayList<>();
            for (UserInfo userinfo : list) {
                sgdzNamelist.add(userinfo.getName());
            }
            sgdzNamelist.add(0, "暂不推荐");
            final String[] sgdzArray = new String[sgdzNamelist.size()];
            sgdzNamelist.toArray(sgdzArray);
            ll_view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheet.show(ConstructTaskAppointActivity.this, "请选择", sgdzArray, null, null, new ActionSheet.OnChoseDone() {
                        @Override
                        public void setData(String data) {
                            tv_view2.setText(data);
                        }
                    });
                }
            });
        }
    }

    public void onEventMainThread(final UIEvent event) {
        // Shows a toast only for UI events aimed at this screen.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    public void onEventMainThread(final ResponseEvent event) {
        // A failed response only shows its message; none of the handlers below run.
        if (!event.isOK()) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
        // Dispatches by response id: the unit list goes to handleGetUnitSelect, which chains the
        // user request, the users go to handleGetsgdzSelect, and a created task shows success and
        // closes the screen.
        switch (event.getId()) {
            case ResponseEventStatus.GetUsersByRolesDone:
                LoadingDialogUtil.dismiss();
                handleGetsgdzSelect(event);
                break;
            case ResponseEventStatus.CONSTRUCT_TASK_SGDW_SELECT:
                LoadingDialogUtil.dismiss();
                handleGetUnitSelect(event);
                break;
            case ResponseEventStatus.CONSTRUCT_TASK_CREATE:
                ToastUtil.show(this, getString(R.string.construct_task_appoint_success), Toast.LENGTH_SHORT);
                LoadingDialogUtil.dismiss();
                finish();
                break;
            default:
                break;
        }
    }
}
