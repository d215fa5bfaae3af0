package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's SocializeEntity (a share service, not served): what a share
 * listener is handed with the result; the stand-in keeps nothing in it.
 */
public class SocializeEntity {
}
