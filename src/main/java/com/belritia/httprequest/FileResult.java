/*
 * Carries one result record: an int id, a source-file string, a success flag and a URL string, all
 * set together by the four-argument constructor and each replaceable afterwards through its
 * setter; it extends ResultBase.
 */
package com.belritia.httprequest;

public class FileResult extends ResultBase {
	private int fileId ;
	private String sourceFile ;
	private boolean success  ;
	/**
	 * The URL lives in this field but is read and written only as getImageUrl and setImageUrl, and
	 * the constructor's imageUrl argument also lands here.
	 */
	private String http ;
	
	public String getImageUrl() {
		return http;
	}

	public void setImageUrl(String imageUrl) {
		this.http = imageUrl;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}


	public String getSourceFile() {
		return sourceFile;
	}


	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}


	public boolean isSuccess() {
		return success;
	}


	public void setSuccess(boolean success) {
		this.success = success;
	}


	public FileResult(int fileId, String sourceFile, boolean success,String imageUrl) {
		super();
		this.fileId = fileId;
		this.sourceFile = sourceFile;
		this.success = success;
		this.http = imageUrl ;
	}
	

}
