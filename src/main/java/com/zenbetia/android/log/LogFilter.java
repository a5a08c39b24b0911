/*
 * Defines log filters that each judge one message by level, tag and text; filter returns true when
 * the message fails the filter's test and false when it passes. Each concrete filter holds one
 * criterion fixed at construction.
 */
package com.zenbetia.android.log;

import android.text.TextUtils;

import com.zenbetia.android.log.Logger.LEVEL;

import java.security.InvalidParameterException;

public abstract class LogFilter {
	
	public abstract boolean filter(LEVEL level, String tag, String msg);

	/**
	 * Level 过滤
	 * @see LEVEL
	 */
	public static class LevelFilter extends LogFilter{
		
		private LEVEL level = null;
		
		@SuppressWarnings("unused")
		private LevelFilter(){
			throw new AssertionError();
		}
		
		public LevelFilter(LEVEL level){
			if(level == null){
				throw new InvalidParameterException("level is null or not valid.");
			}
			this.level = level;
		}
		
		@Override
		public boolean filter(LEVEL level, String tag, String msg) {
			// The comparison is strict: a message whose getLevel() equals the configured one
			// returns false, and only lower values return true.
			return level.getLevel() < this.level.getLevel();
		}
		
	}
	
	/**
	 * Tag 过滤
	 */
	public static class TagFilter extends LogFilter{
		
		private String tag = null;
		
		@SuppressWarnings("unused")
		private TagFilter(){
			throw new AssertionError();
		}
		
		public TagFilter(String tag){
			this.tag = tag;
		}
		
		@Override
		public boolean filter(LEVEL level, String tag, String msg) {
			// With no configured tag every message passes; otherwise any tag that is not exactly
			// equal, null included, returns true.
			if(TextUtils.isEmpty(this.tag)){
				return false;
			}
			return !this.tag.equals(tag);
		}
		
	}
	
	/**
	 * 匹配内容过滤
	 */
	public static class ContentFilter extends LogFilter{
		
		private String msg = null;
		
		@SuppressWarnings("unused")
		private ContentFilter(){
			throw new AssertionError();
		}
		
		public ContentFilter(String msg){
			this.msg = msg;
		}
		
		@Override
		public boolean filter(LEVEL level, String tag, String msg) {
			// A null level or an empty tag or text fails before the configured text is looked at.
			if(level == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(msg)){
				return true;
			}
			
			if(TextUtils.isEmpty(this.msg)){
				return false;
			}
			
			// This is a case-sensitive substring match on tag or text: configured "net" with tag
			// "network" returns false.
			return !(tag.contains(this.msg) || msg.contains(this.msg));
		}
		
	}

}
