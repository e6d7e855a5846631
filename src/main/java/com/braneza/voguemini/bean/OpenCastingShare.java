/*
 * Groups an image string, an int type code and a nested MiniBean. toString embeds the MiniBean's
 * own toString, so the nested fields appear inline, or null when miniProgram is unset.
 */
package com.braneza.voguemini.bean;

/**
 * 分享出去的配置文字
 */
public class OpenCastingShare {

    public String circleImage;
    public int type;
    public MiniBean miniProgram;


    @Override
    public String toString() {
        return "OpenCastingShare{" +
                "circleImage='" + circleImage + '\'' +
                ", type=" + type +
                ", miniProgram=" + miniProgram +
                '}';
    }
}
