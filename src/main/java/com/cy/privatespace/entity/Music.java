/*
 * Mutable record for one stored audio file: id, source and new paths, time, size, duration, type,
 * style and package id.
 */
package com.cy.privatespace.entity;

public class Music {
	public int id;// id
	public String filePathFrom;// 源文件路径
	public String fileNameFrom;// 源文件名
	public String filePathNew;// 加密后路径
	public String time;// 加密时间
	public String size;// 文件大小
	public String duration;// 持续时间
	public String fileType;// 文件类型
	public String fileStyle;// 文件类型
	public int packageId;

	public Music() {
	}

	/**
	 * Leaves size null and packageId at 0; assign them directly.
	 */
	public Music(int id, String filePathFrom, String fileNameFrom, String filePathNew, String time,
				 String duration, String fileType, String fileStyle) {
		super();
		this.id = id;
		this.filePathFrom = filePathFrom;
		this.fileNameFrom = fileNameFrom;
		this.filePathNew = filePathNew;
		this.time = time;
		this.duration = duration;
		this.fileType = fileType;
		this.fileStyle = fileStyle;
	}

	@Override
	public String toString() {
		// Output starts with "Video [" and lists every field except packageId.
		return "Video [id=" + id + ", filePathFrom=" + filePathFrom
				+ ", fileNameFrom=" + fileNameFrom + ", filePathNew="
				+ filePathNew + ", time=" + time + ", size=" + size
				+ ", duration=" + duration + ", fileType=" + fileType
				+ ", fileStyle=" + fileStyle + "]";
	}

}
