/*
 * Wraps a FileInputStream so it keeps the File it was opened on, and code holding the stream can
 * ask for that file.
 */
package biz.garrinor.configuration.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ConfFileInputStream extends FileInputStream {
	
	private File file;
	
	public ConfFileInputStream(File file) throws FileNotFoundException {
		super(file);
		this.file = file;
	}

	public File getFile() {
		return file;
	}

}
