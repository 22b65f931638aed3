/*
 * Holds static app-wide values (path, two bitmaps, radius) plus one lazily created instance
 * carrying the ishuise and isquanping flags; synchronized getInstance nulls both bitmaps only on
 * first creation.
 */
package com.example.renshaoyuan.wipe;

import android.graphics.Bitmap;

public class Singleton {
    public static String path;
    //创建 Singleton 的一个对象
    static Singleton instance = null;

    //获取唯一可用的对象
    public static synchronized Singleton getInstance(){
        if(instance == null) {
            instance = new Singleton();
            bitmap = null;
            myview = null;
            System.out.println("初始化单利");
        }
        return instance;
    }
    public static Bitmap bitmap;
    public static Bitmap myview;

    public static int radius  = 25;
    public boolean ishuise = false;
    public boolean isquanping =true;


}
