/*
 * Holds process-wide settings as static fields that any caller can read or change without an
 * instance: tree and apple display flags and counters, the screen width, and ad-related numbers.
 * Nothing here is persisted, so every field starts again from its initializer when the process
 * starts. setAdImg writes two fields together, but probability is also public and can be written
 * directly.
 */
package com.data;

public class Cache {
	public static boolean appleShow = false;
	private static Boolean treeBools = false;
	public static int treeMaxInt = 15;
	public static boolean treeShakeBool = true;
	public static int treeInt = 0;
	public static  int tree1 = 0;
	public static  int tree2 = 0;
	public static int leaf = 0;
	public static  int apple = 0;
	public static boolean appleNumShow = true;
	public static boolean appleYes = true;

	public static int screenWidth = 0;
	private static int adImg = 1;// 广告设置
	private static int adNum = 0;
	public	static int probability = 0;
	private static int xsTimes=5;
	private static int xs=150;
	
	/**
	 * 设置相关广告
	 * @param adImg
	 * @param probability
	 */
     public static void setAdImg(int adImg,int probability){
    	 Cache.adImg=adImg;
    	 Cache.probability=probability;
     }

     /**
      * 返回相关广告
      * @return
      */
	public static int getAdImg(){
		return adImg;
	}
	
	/**
	 * 设置是否显示苹果数量
	 * @param setBool
	 */
	  public static void setTreeBool(Boolean setBool){
		 // Writes appleNumShow, not treeBools; setTreeBools is the setter for treeBools.
		 appleNumShow   = setBool;
	  }
	
	
	  public static void setTreeBools(Boolean setBoole){
		 treeBools   = setBoole;
	  }
	  
	  /**
	   * treeBools is a boxed Boolean, so a null passed to setTreeBools comes back here as null.
	   */
	  public static Boolean getTreeBools(){
			 return treeBools ;
	  }
	  
 
	  public static int getXsTimes(){
			 return xsTimes; 
	  }
	  
	  public static void setXsTimes(int times){
		  xsTimes = times; 
	  }
	  
	  
	  
	  public static int getXs(){
			 return xs; 
	  }
	  
	  public static void setXs(int x){
		  xs = x; 
	  }
	  
      public static void cutAdNum(){
      }

	  /**
	   * 返回剩余次数
	   * @return
	   */
	public static int getAdNum(){
		return adNum;
	}
	
	/**
	 * 返回概率
	 * @return
	 */
	public static int getProbability(){
		return probability; 
    }
}
