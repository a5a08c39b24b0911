package com.zenbetia.xinao.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbetia.xinao.room.entity.GXCache;
import com.zenbetia.xinao.room.entity.HistorycalInfo;
import com.zenbetia.xinao.room.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地小库 xinao_room.db（SQLite）：登录历史账号、搜索历史、工序表单字段缓存。
 * getInstance 返回全应用唯一的实例；各 Dao 的方法可在任意线程调用，条件值都用参数传入。
 */
public class RoomManager {

	private static final String DB_NAME = "xinao_room.db";
	private static final int DB_VERSION = 1;

	private static final String T_USER = "user_info";
	private static final String T_HISTORY = "historycal_info";
	private static final String T_GX_CACHE = "gx_cache";

	private static RoomManager instance;

	private final Helper helper;
	private final UserDao userDao;
	private final HistorycalDao historycalDao;
	private final GXCacheDao gxCacheDao;

	public static synchronized RoomManager getInstance(Context context) {
		if (instance == null) {
			instance = new RoomManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	private RoomManager(Context context) {
		helper = new Helper(context);
		userDao = new UserDao();
		historycalDao = new HistorycalDao();
		gxCacheDao = new GXCacheDao();
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public HistorycalDao getHistorycalDao() {
		return historycalDao;
	}

	public GXCacheDao getGXCacheDao() {
		return gxCacheDao;
	}

	private static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + T_USER
					+ " (uid INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, password TEXT, realname TEXT, userid TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + T_HISTORY
					+ " (hisId INTEGER PRIMARY KEY AUTOINCREMENT, userId INTEGER, hisType INTEGER, hisName TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + T_GX_CACHE
					+ " (cacheId INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, formKey TEXT, formValue TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			onCreate(db);
		}
	}

	private static String in(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/** 登录历史账号（按保存顺序） */
	public class UserDao {

		public synchronized List<UserInfo> getAll() {
			List<UserInfo> list = new ArrayList<UserInfo>();
			Cursor c = helper.getReadableDatabase().query(T_USER, null, null, null, null, null, "uid ASC");
			try {
				while (c.moveToNext()) {
					UserInfo info = new UserInfo();
					info.setUid(c.getInt(c.getColumnIndexOrThrow("uid")));
					info.setAccount(c.getString(c.getColumnIndexOrThrow("account")));
					info.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
					info.setRealname(c.getString(c.getColumnIndexOrThrow("realname")));
					info.setUserid(c.getString(c.getColumnIndexOrThrow("userid")));
					list.add(info);
				}
			} finally {
				c.close();
			}
			return list;
		}

		/** 保存；uid 已存在的记录被替换 */
		public synchronized void insertAll(UserInfo... users) {
			SQLiteDatabase db = helper.getWritableDatabase();
			for (UserInfo user : users) {
				ContentValues cv = new ContentValues();
				if (user.getUid() > 0) {
					cv.put("uid", user.getUid());
				}
				cv.put("account", user.getAccount());
				cv.put("password", user.getPassword());
				cv.put("realname", user.getRealname());
				cv.put("userid", user.getUserid());
				long id = db.insertWithOnConflict(T_USER, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				if (id > 0) {
					user.setUid((int) id);
				}
			}
		}

		public synchronized void delete(UserInfo user) {
			helper.getWritableDatabase().delete(T_USER, "uid = ?", new String[]{String.valueOf(user.getUid())});
		}
	}

	/** 搜索历史 */
	public class HistorycalDao {

		/** 某用户某类型的历史（按保存顺序） */
		public synchronized List<HistorycalInfo> loadAllByIds(String userId, int hisType) {
			List<HistorycalInfo> list = new ArrayList<HistorycalInfo>();
			Cursor c = helper.getReadableDatabase().query(T_HISTORY, null, "userId = ? AND hisType = ?",
					new String[]{userId, String.valueOf(hisType)}, null, null, "hisId ASC");
			try {
				while (c.moveToNext()) {
					HistorycalInfo info = new HistorycalInfo();
					info.setHisId(c.getInt(c.getColumnIndexOrThrow("hisId")));
					info.setUserId(c.getInt(c.getColumnIndexOrThrow("userId")));
					info.setHisType(c.getInt(c.getColumnIndexOrThrow("hisType")));
					info.setHisName(c.getString(c.getColumnIndexOrThrow("hisName")));
					list.add(info);
				}
			} finally {
				c.close();
			}
			return list;
		}

		/** 保存；hisId 已存在的记录被替换 */
		public synchronized void insertAll(HistorycalInfo... infos) {
			SQLiteDatabase db = helper.getWritableDatabase();
			for (HistorycalInfo info : infos) {
				ContentValues cv = new ContentValues();
				if (info.getHisId() > 0) {
					cv.put("hisId", info.getHisId());
				}
				cv.put("userId", info.getUserId());
				cv.put("hisType", info.getHisType());
				cv.put("hisName", info.getHisName());
				long id = db.insertWithOnConflict(T_HISTORY, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				if (id > 0) {
					info.setHisId((int) id);
				}
			}
		}

		public synchronized void delete(HistorycalInfo info) {
			helper.getWritableDatabase().delete(T_HISTORY, "hisId = ?", new String[]{String.valueOf(info.getHisId())});
		}

		public synchronized void deleteAll() {
			helper.getWritableDatabase().delete(T_HISTORY, null, null);
		}
	}

	/** 工序表单字段缓存；值列表以 JSON 数组存放 */
	public class GXCacheDao {

		private final Gson gson = new Gson();

		/** 用户 id 在 userIds 中且字段键在 formKeys 中的缓存 */
		public synchronized List<GXCache> loadAllByIdAndKey(String[] userIds, String[] formKeys) {
			List<GXCache> list = new ArrayList<GXCache>();
			if (userIds == null || formKeys == null || userIds.length == 0 || formKeys.length == 0) {
				return list;
			}
			String[] args = new String[userIds.length + formKeys.length];
			System.arraycopy(userIds, 0, args, 0, userIds.length);
			System.arraycopy(formKeys, 0, args, userIds.length, formKeys.length);
			Cursor c = helper.getReadableDatabase().query(T_GX_CACHE, null,
					"userId IN (" + in(userIds.length) + ") AND formKey IN (" + in(formKeys.length) + ")",
					args, null, null, "cacheId ASC");
			try {
				while (c.moveToNext()) {
					GXCache cache = new GXCache();
					cache.setCacheId(c.getInt(c.getColumnIndexOrThrow("cacheId")));
					cache.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
					cache.setFormKey(c.getString(c.getColumnIndexOrThrow("formKey")));
					List<String> values = null;
					String json = c.getString(c.getColumnIndexOrThrow("formValue"));
					if (json != null) {
						values = gson.fromJson(json, new TypeToken<List<String>>() {
						}.getType());
					}
					cache.setFormValue(values == null ? new ArrayList<String>() : values);
					list.add(cache);
				}
			} finally {
				c.close();
			}
			return list;
		}

		/** 保存；cacheId 已存在的记录被替换 */
		public synchronized void insertAll(GXCache... caches) {
			SQLiteDatabase db = helper.getWritableDatabase();
			for (GXCache cache : caches) {
				ContentValues cv = new ContentValues();
				if (cache.getCacheId() > 0) {
					cv.put("cacheId", cache.getCacheId());
				}
				cv.put("userId", cache.getUserId());
				cv.put("formKey", cache.getFormKey());
				cv.put("formValue", gson.toJson(cache.getFormValue() == null ? new ArrayList<String>() : cache.getFormValue()));
				long id = db.insertWithOnConflict(T_GX_CACHE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
				if (id > 0) {
					cache.setCacheId((int) id);
				}
			}
		}
	}
}
