package com.jaltanex.api.modules.loginAndReg.beans;

/** A resource file of the client; two are the same resource when their file names match. */
public class UpdateResource {
	public String fileName = null;
	public String MD5 = null;
	public String resUrl = null;

	@Override
	public boolean equals(Object o) {
		return o instanceof UpdateResource && fileName != null && fileName.equals(((UpdateResource) o).fileName);
	}

	@Override
	public int hashCode() {
		return fileName == null ? 0 : fileName.hashCode();
	}

	@Override
	public String toString() {
		return fileName + ":" + MD5;
	}
}
