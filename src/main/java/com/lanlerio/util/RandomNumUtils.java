/*
 * Returns n distinct integers from min to max inclusive in random order, or null if max is below
 * min or n exceeds the range size.
 */
package com.lanlerio.util;

import java.util.Random;

public class RandomNumUtils {
	
	public static int[] randomArray(int min,int max,int n){
	    int len = max-min+1;
	    if(max < min || n > len){
	        return null;
	    }
	    //初始化给定范围的待选数组
	    int[] source = new int[len];
	    for (int i = min; i < min+len; i++){
	        source[i-min] = i;
	    }
	    int[] result = new int[n];
	    Random rd = new Random();
	    int index = 0;
	    // Each pass draws an index below the shrinking len and moves the last unpicked value into
	    // that slot, so no value repeats; for min 1 and max 3, drawing index 0 takes 1 and moves 3
	    // into slot 0.
	    for(int i = 0; i < result.length; i++){
	        //待选数组0到(len-1)随机一个下标
	        index = Math.abs(rd.nextInt() % len--);
	        //将随机到的数放入结果集
	        result[i] = source[index];
	        //将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
	        source[index] = source[len];
	    }
	    return result;
	}
	
}
