/*
 * Holds one user's profile as a plain mutable record whose twelve public fields mirror the columns
 * that UserDAO writes and reads for tb_user. UserDAO.find builds it through the full constructor
 * in column order, and UserDAO.replace reads it back through the getters, so the field order in
 * both places must stay aligned. setValue refreshes only the profile fields that come from
 * UserInfoData and leaves the rest as they were.
 */
package com.fenvotro.szdao;

import com.fenvotro.szmoreactivity.UserInfoData;

public class Tb_user {
	/*
	 * 用户属性表Tb_user，字段如下：
			1）用户ID
			2）用户密码
			3）用户等级
			4）用户姓名
			5）用户性别
			6）用户持拍手
			7）用户头像ico标识（ico编号）
			8）最近一次上传数据的时间
			9）用户常用的设备号
			10）用户电子邮箱
			11）用户签名（个性签名，其他未能存储的信息等）
			12）用户头像
	 *
	 */
	public int _id=0;
	public String password=""; 
	public int level=0; 
	public String username=""; 
	/**
	 * These defaults apply only to the no-argument constructor; GameDataShow compares hand against
	 * the right-hand text, so a new user counts as right-handed.
	 */
	public String sex="男"; 
	public String hand="右手"; 
	public int intico=0; 
	public long loadtime=0; 
	public String device=""; 
	public String email=""; 
	public String other=""; 
	public byte[] image=null;
	public Tb_user(){
		
	}
	/**
	 * Arguments follow the tb_user column order; null values are stored as given, with no defaults
	 * filled in.
	 */
	public Tb_user(int id,String password,int level,String inusername,String insex,String inhand,int inintico,long inlongtime,String indevice,String inemail,String inother,byte[] inimage){
		this._id=id;
		this.password=password;
		this.level=level;
		this.username=inusername;
		this.sex=insex;
		this.hand=inhand;
		this.intico=inintico;
		this.loadtime=inlongtime;
		this.device=indevice;
		this.email=inemail;
		this.other=inother;
		this.image=inimage;
	}
	
	/**
	 * Copies name, sex, style into hand and device ID into device; id, password, level, icon, load
	 * time, email, other and image keep their current values.
	 */
	public void setValue(UserInfoData user_info){
		username=user_info.getName();
		sex=user_info.getSex();
		hand=user_info.getStyle();
		device=user_info.getDevID();
	}
	
	public int getid() {
		return _id;
	}
	public void setid(int id) {
		this._id=id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password=password;
	}
	
	public int getLevel(){
		return level;
	}
	public void setLevel(int level) {
		this.level=level;
	}
	
	public String getusername() {
		return username;
	}
	
	public void setusername(String inusername) {
		this.username=inusername;
	}
	
	public String getsex() {
		return sex;
	}
	
	public void setsex(String insex) {
		this.sex=insex;
	}
	
	public String gethand() {
		return hand;
	}
	
	public void sethand(String inhand) {
		this.hand=inhand;
	}
	
	public int getintico() {
		return intico;
	}
	
	public void setintico(int inintico) {
		this.intico=inintico;
	}
	
	public long getloadtime() {
		return loadtime;
	}
	
	public void setloadtime(long inlongtime) {
		this.loadtime=inlongtime;
	}
	
	public String getdevice() {
		return device;
	}
	
	public void setdevice(String indevice) {
		this.device=indevice;
	}
	public String getemail() {
		return email;
	}
	
	public void setemail(String inemail) {
		this.email=inemail;
	}
	
	public String getother(){
		return other;
	}

	public void setother(String inother){
		this.other=inother;
	}

	public byte[] getimage(){
		return image;
	}
	public void setimage(byte[] inimage){
		this.image=inimage;
	}
}
