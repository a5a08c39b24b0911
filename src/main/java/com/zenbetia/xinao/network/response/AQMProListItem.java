/*
 * Holds one project entry of a list response: its name, two id fields (projectId and proId), and
 * the onlineDeviceNum, vedioNum and pictureNum counts, each behind a plain getter and setter.
 * Counts are 0 and ids are null until set.
 */
package com.zenbetia.xinao.network.response;

public class AQMProListItem {

 /**
  * projectId and proId are independent, so setting one leaves the other unchanged.
  */
 private String projectId;
 private String projectName;
 private String proId;
 private int onlineDeviceNum;
 private int vedioNum;
 private int pictureNum;

 public String getProjectName() {
  return projectName;
 }

 public void setProjectName(String projectName) {
  this.projectName = projectName;
 }

 public String getProjectId() {
  return projectId;
 }

 public void setProjectId(String projectId) {
  this.projectId = projectId;
 }

 public int getOnlineDeviceNum() {
  return onlineDeviceNum;
 }

 public void setOnlineDeviceNum(int onlineDeviceNum) {
  this.onlineDeviceNum = onlineDeviceNum;
 }

 public int getVedioNum() {
  return vedioNum;
 }

 public void setVedioNum(int vedioNum) {
  this.vedioNum = vedioNum;
 }

 public int getPictureNum() {
  return pictureNum;
 }

 public void setPictureNum(int pictureNum) {
  this.pictureNum = pictureNum;
 }

 public String getProId() {
  return proId;
 }

 public void setProId(String proId) {
  this.proId = proId;
 }
}
