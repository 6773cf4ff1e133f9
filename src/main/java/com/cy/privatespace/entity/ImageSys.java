/*
 * Plain string fields for an image's width, height, size, path and dataModified.
 */
package com.cy.privatespace.entity;

/**
 * 图片系统信息
 */
public class ImageSys {
	public String width;
	public String height;
	public String size;
	public String path;
	public String dataModified;

}
