/*
 * Pairs one pooled Database with a busy flag; DatabasePool sets it busy when handing the Database
 * out, and swaps in a new Database when a check fails.
 */
package com.zenbetia.android.db.model;

import com.zenbetia.android.db.Database;

/**
 * 类名称：DatabasePooledModel
 * 类描述：构造用于连接池的Model
 * 
 */
public class DatabasePooledModel {
	
	private Database database = null;
	
	private boolean busy = false;
	
	public DatabasePooledModel(Database conn) {
		this.database = conn;
	}

	public Database getDatabase() {
		return database;
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}
}
