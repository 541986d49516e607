/*
 * Holds twenty integer configuration parameters, with one getter and one setter per field.
 * Instances come from three constructors. The no-argument one leaves every field zero. The int one
 * loads built-in defaults and folds a number from its argument into version. The array one copies
 * values by position. No field is checked or clamped, so any int a caller supplies is stored as
 * is.
 */
package com.fenvotro.szbadminton;

public class Racket_Config {

	int  version               ;  //版本
	int  tap_moment_offset     ;  //敲击点
	int  kousha_gaoyuan_angle  ;  //叩
	int  tuiqiu_angle          ;  //推
	int  diaoqiu_v             ;  //吊
	int  sampling_ms           ;  //采样时间(ms)
	int  T1                    ;
	int  T2                    ;
	int  YD                    ;
	int  JZ                    ;
	int  YDmin                 ;
	int  vpass                 ;
	int  num_correct_point     ;  //需要校准的数量
	int  standby_time          ;    //待机时间
	int  temp1                 ;    //用于分辨算法
	int  temp2                 ;    //用于分辨算法
	int  temp3                 ;    //用于分辨算法
	int  temp4                 ;    //用于分辨算法
	int  temp5                 ;    //用于分辨算法
	int  temp6                 ;    //用于分辨算法
	
	/**
	 * This getter and every accessor below reads or writes exactly one field directly, with no
	 * range check and no side effect.
	 */
	public int getVersion()
	{
		return version ;// 版本
	}
	
	public void setVersion( int version)
	{
		this.version = version ;// 版本
	}
	
	
	public int  getTap_moment_offset()
	{
		return tap_moment_offset ;//  敲击点
	}
	public void  setTap_moment_offset( int arg)
	{
		this.tap_moment_offset =arg; //  敲击点
	}
	
	public int getKousha_gaoyuan_angle()
	{
		return kousha_gaoyuan_angle ; // 叩
	}
	public void setKousha_gaoyuan_angle( int arg)
	{
		this.kousha_gaoyuan_angle = arg; // 叩
	}

	public int getTuiqiu_angle()
	{
		return tuiqiu_angle ; // 推
	}
	public void setTuiqiu_angle( int arg)
	{
		this.tuiqiu_angle = arg; // 推
	}

	public int getDiaoqiu_v()
	{
		return diaoqiu_v ; // 吊
	}
	public void setDiaoqiu_v( int arg)
	{
		this.diaoqiu_v = arg; // 吊
	}

	
	public int getSampling_ms()
	{
		return sampling_ms ; // 采样时间(ms)
	}
	public void setSampling_ms( int arg)
	{
		this.sampling_ms = arg; // 采样时间(ms)
	}


	public int getT1()
	{
		return T1 ;
	}
	public void setT1( int arg)
	{
		this.T1 = arg;
	}

	public int getT2()
	{
		return T2 ;
	}
	public void setT2( int arg)
	{
		this.T2 = arg;
	}

	public int getYD()
	{
		return YD ;
	}
	public void setYD( int arg)
	{
		this.YD = arg;
	}

	public int getJZ()
	{
		return JZ ;
	}
	public void setJZ( int arg)
	{
		this.JZ = arg;
	}

	
	public int getYDmin()
	{
		return YDmin ;
	}
	public void setYDmin( int arg)
	{
		this.YDmin = arg;
	}

	public int getVpass()
	{
		return vpass ;
	}
	public void setVpass( int arg)
	{
		this.vpass = arg;
	}

	public int getNum_correct_point()
	{
		return num_correct_point ; // 需要校准的数量
	}
	public void setNum_correct_point( int arg)
	{
		this.num_correct_point = arg; // 需要校准的数量
	}

	
	public int getStandby_time()
	{
		return standby_time ;    // 待机时间
	}
	public void setStandby_time( int arg)
	{
		this.standby_time= arg;    // 待机时间
	}

	
	
	public int getTemp1()
	{
		return temp1 ;    //用于分辨算法
	}
	public void setTemp1( int arg)
	{
		this.temp1= arg;     //用于分辨算法
	}

	public int getTemp2()
	{
		return temp2 ;    //用于分辨算法
	}
	public void setTemp2( int arg)
	{
		this.temp2= arg;     //用于分辨算法
	}


	public int getTemp3()
	{
		return temp3 ;    //用于分辨算法
	}
	public void setTemp3( int arg)
	{
		this.temp3= arg;     //用于分辨算法
	}


	public int getTemp4()
	{
		return temp4 ;    //用于分辨算法
	}
	public void setTemp4( int arg)
	{
		this.temp4= arg;     //用于分辨算法
	}


	public int getTemp5()
	{
		return temp5 ;    //用于分辨算法
	}
	public void setTemp5( int arg)
	{
		this.temp5= arg;     //用于分辨算法
	}


	public int getTemp6()
	{
		return temp6 ;    //用于分辨算法
	}
	public void setTemp6( int arg)
	{
		this.temp6= arg;     //用于分辨算法
	}

	
	
	
	/**
	 * Leaves all twenty fields at Java's default of 0, so every getter returns 0 until a setter or
	 * another constructor supplies values.
	 */
	public Racket_Config()
	{}
	/**
	 * Sets fixed defaults. The argument matters only through its quotient by 10,000,000, and a
	 * negative argument counts as 0.
	 */
	public Racket_Config( int is_pretermit)                        //默认值
	{
		version           =  5031804      ;  //版本
		tap_moment_offset =  5  ;  //敲击点
		kousha_gaoyuan_angle = 101        ;  //叩
		tuiqiu_angle         = 60         ;  //推
		diaoqiu_v            = 100        ;  //吊
		sampling_ms          = 5         ;  //采样时间(ms)
		T1                   = 28         ;
		T2                   = 38         ;
		YD                   = 60         ;
		JZ                   = 80         ;
		YDmin                = 10         ;
		vpass                = 40         ;
		num_correct_point    = 300        ;  //需要校准的数量
		standby_time         = 120000     ;    //待机时间
		temp1                = 10   ;     //用于分辨算法
		temp2                = 105  ;   //用于分辨算法
		temp3                = 40   ;   //用于分辨算法
		temp4                = 60   ;   //用于分辨算法
		temp5                = -1    ;    //用于分辨算法
		temp6                = -1   ;    //用于分辨算法

		// 算法编号取自参数的千万位
		int SuanFa_ID =((is_pretermit < 0)?0:is_pretermit)/10000000;
		// The quotient is added back in the ten-millions place. For example, 23,456,789 gives
		// SuanFa_ID 2, and version becomes 5031804 + 20000000 = 25031804. An argument below
		// 10,000,000 leaves version unchanged. A quotient above 9, as from 123,000,000, adds
		// 120,000,000 and so reaches past a single digit.
		version += SuanFa_ID*10000000;

		// For any number of 1 or more, temp6 becomes 0 instead of -1. kousha_gaoyuan_angle is set
		// to 101, the value it already holds, so it does not change.
		if(SuanFa_ID >=1)
		{

			kousha_gaoyuan_angle = 101        ;  //叩
			temp6 =0 ;
		}

	}
	/**
	 * Copies by position in the order the fields are declared, index 0 to version through index 19
	 * to temp6. An array shorter than 20 throws ArrayIndexOutOfBoundsException and a null array
	 * throws NullPointerException. Elements past index 19 are ignored, and the array itself is not
	 * kept.
	 */
	public Racket_Config( int[] arr_config)
	{
		version           = arr_config[0]            ;  //版本
		tap_moment_offset = arr_config[1]            ;  //敲击点
		kousha_gaoyuan_angle = arr_config[2]         ;  //叩
		tuiqiu_angle         = arr_config[3]         ;  //推
		diaoqiu_v            = arr_config[4]         ;  //吊
		sampling_ms          = arr_config[5]         ;  //采样时间(ms)
		T1                   = arr_config[6]         ;
		T2                   = arr_config[7]         ;
		YD                   = arr_config[8]         ;
		JZ                   = arr_config[9]         ;
		YDmin                = arr_config[10]        ;
		vpass                = arr_config[11]        ;
		num_correct_point    = arr_config[12]        ;  //需要校准的数量
		standby_time         = arr_config[13]        ;    //待机时间
		temp1                = arr_config[14]        ;     //用于分辨算法
		temp2                = arr_config[15]        ;    //用于分辨算法
		temp3                = arr_config[16]        ;    //用于分辨算法
		temp4                = arr_config[17]        ;    //用于分辨算法
		temp5                = arr_config[18]        ;    //用于分辨算法
		temp6                = arr_config[19]       ;    //用于分辨算法
	}
}
