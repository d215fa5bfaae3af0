/*
 * Copies an input stream into a file 1 KB at a time, creating the parent directories first.
 */
package com.example.library.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 把输入流保存为文件，必要时创建上级目录；输入流由本方法关闭
	 */
	public static void saveStreamAsFile(InputStream inputStream, File file) throws IOException {
		try {
			File parent = file.getParentFile();
			// mkdirs' result is ignored; if the directory still does not exist, FileOutputStream
			// throws.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				fos.flush();
			} finally {
				// The inner finally closes the output, and the outer one still closes the input
				// even when the file cannot be opened.
				fos.close();
			}
		} finally {
			inputStream.close();
		}
	}
}
