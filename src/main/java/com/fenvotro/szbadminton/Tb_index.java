/*
 * Holds one record of twenty-two values, with one getter and one setter per field. It has an empty
 * constructor and a constructor that takes every value. Nothing converts, validates or links the
 * values, so the fields hold exactly what callers pass.
 */
package com.fenvotro.szbadminton;

public class Tb_index
{
		private int _id;
		private int startAddr;
	    private int shot_type;
		private int speed;
	    private int length;
	    private int power;
	    private int tap_moment;
	    private int play_times;
	    private int angle_of_pitch;
		private int angle_of_face;
	    private int fore_back_hand;

	    /**
	     * longtime is kept apart from the time string, and nothing here keeps the two consistent.
	     */
	    private long longtime;

		private  String time;
		private  String user;
		
		private int num_round;
		private int sum_powers;	    
		 
	    private int aaa;
	    private int bbb;
	    private int ccc;
	
	    /**
	     * These flags are plain ints, not booleans, and no range is enforced on them.
	     */
	    private int  is_data;
	    private int  is_delete;
	    private int bUpload;

	    /**
	     * Leaves every int at 0, longtime at 0L, and time and user at null.
	     */
	    public  Tb_index(){
	
	    }
	    /**
	     * The argument order differs from the order the fields are declared in, for example power
	     * comes before length. With so many adjacent int parameters, swapping two of them still
	     * compiles, so callers must match this order exactly.
	     */
	    public Tb_index(int _id,String time,int is_data,int is_delete,int shot_type,int num_round,int startAddr,int speed,int power,int length,int tap_moment,int play_times,int sum_powers,int angle_of_pitch,int angle_of_face,int fore_back_hand,int aaa,
	    		int bbb,
	    		int ccc,
	    		long longtime,
	    		String user,
	    		int bUpload){
	    	this._id=_id;
	    	this.time=time;

	    	this.is_data=is_data;
	    	this.is_delete=is_delete;
	        this.shot_type=shot_type;
	    	this.num_round=num_round;
	    	this.startAddr=startAddr;
			this.speed=speed;
	        this.power=power;
	        this.length=length;
	        this.tap_moment=tap_moment;
	        this.play_times=play_times;
	        this.sum_powers=sum_powers;
	        this.angle_of_pitch=angle_of_pitch;
		    this.angle_of_face=angle_of_face;
	        this.fore_back_hand=fore_back_hand;
	      
	        this.aaa=aaa;
	        this.bbb=bbb;
	        this.ccc=ccc;
	        
	        this.longtime=longtime;
	        this.user=user;
	        this.bUpload=bUpload;
	    }
	    /**
	     * Accessor names use the field names in lower case, such as getid and gettime. The
	     * exceptions are getFore_back_hand and setFore_back_hand, and bUpload, whose accessors are
	     * getUpload and setUpload. Callers must use these exact names.
	     */
	    public int getid() {
			return _id;
		}
		public void setid(int _id) {
			this._id = _id;
		}
		public String gettime() {
			return time;
		}
		public void settime(String time) {
			this.time = time;
		}

		public int getis_data() {
			return is_data;
		}
		public void setis_data(int is_data) {
			this.is_data = is_data;
		}
		public int getis_delete() {
			return is_delete;
		}
		public void setis_delete(int is_delete) {
			this.is_delete = is_delete;
		}
		public int getshot_type() {
			return shot_type;
		}
		public void setshot_type(int shot_type) {
			this.shot_type = shot_type;
		}
		
		public int getnum_round() {
			return num_round;
		}
		public void setnum_round(int num_round) {
			this.num_round = num_round;
		}
		
		public int getstartAddr() {
			return startAddr;
		}
		public void setstartAddr(int startAddr) {
			this.startAddr = startAddr;
		}	
		
	    public int getspeed() {
			return speed;
		}
	    public void setspeed(int speed) {
			this.speed = speed;
		};
		
	    public int getpower() {
			return power;
		}
		public void setpower(int power) {
			this.power = power;
		}

		public int getlength() {
			return length;
		}
		public void setlength(int length) {
			this.length = length;
		}
		public int gettap_moment() {
			return tap_moment;
		}
		public void settap_moment(int tap_moment) {
			this.tap_moment = tap_moment;
		}	
		public int getplay_times() {
			return play_times;
		}
		public void setplay_times(int play_times) {
			this.play_times = play_times;
		}
		public int getsum_powers() {
			return sum_powers;
		}
		public void setsum_powers(int sum_powers) {
			this.sum_powers = sum_powers;
		}
		public int getangle_of_pitch() {
			return angle_of_pitch;
		}
		public void setangle_of_pitch(int angle_of_pitch) {
			this.angle_of_pitch = angle_of_pitch;
		}
		public int getangle_of_face() {
			return angle_of_face;
		}
		public void setangle_of_face(int angle_of_face) {
			this.angle_of_face = angle_of_face;
		};
		public int getFore_back_hand() {
			return fore_back_hand;
		}
		public void setFore_back_hand(int fore_back_hand) {
			this.fore_back_hand = fore_back_hand;
		};
		
		public int getaaa() {
			return aaa;
		}
		public void setaaa(int aaa) {
			this.aaa = aaa;
		};
		public int getbbb() {
			return bbb;
		}
		public void setbbb(int bbb) {
			this.bbb = bbb;
		};
		public int getccc() {
			return ccc;
		}
		public void setccc(int ccc) {
			this.ccc = ccc;
		};
		public long getlongtime() {
			return longtime;
		}
		public void setlongtime(long longtime) {
			this.longtime = longtime;
		}
	
	    public String getuser() {
			return user;
		}
		public void setuser(String user) {
			this.user = user;
		}
		public int getUpload() {
			return bUpload;
		}
		public void setUpload(int bUpload) {
			this.bUpload = bUpload;
		}
}
