/*
 * Moves images between HTTP, Bitmap objects and files on external storage. storeImageToSdCard
 * writes a Bitmap as PNG under a directory, naming the file with MD5Encrypt.encrypt(imgUrl). The
 * two-argument loadSDImage rebuilds that name to read the file back. The one-argument loadSDImage
 * looks in the configured cache path under the URL's last path segment. I/O failures are printed
 * and become a null Bitmap or a status string instead of being thrown.
 */
package com.example.library.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.library.InitApplication;
import com.example.library.encrypt.MD5Encrypt;
import com.example.library.tools.SDCardHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @description 图片下载、读取及SD卡存储工具
 */
public class ImageHelper {
	public static final int COMPRESS_QUALITY = 100;
	public String mCachePath = "";

	public ImageHelper() {
		// The path is captured once. A later setCACHE_PATH does not change this field.
		mCachePath = InitApplication.getCACHE_PATH();
	}

	/**
	 * 从SD卡获取Bitmap
	 * @param imgUrl
	 * @return
	 */
	public Bitmap loadSDImage(String imgUrl) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;

		try {
			// Keeps the text after the last "/", so "a/b/c.png" gives "c.png". A string with no
			// "/" is used whole, because lastIndexOf returns -1. A null imgUrl throws here, the
			// catch below handles it, and the method returns null.
			String imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
			if (SDCardHelper.getInstance().sdCardMounted()) {
				File file = new File(InitApplication.getCACHE_PATH() + imgName);
				if (file.exists()) {
					inputStream = new FileInputStream(file);
					byte[] datas = stream2Bytes(inputStream);
					// decodeByteArray returns null for bytes it cannot decode, so an unreadable
					// file also gives null.
					bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	/**
	 * 从SD卡获取Bitmap (文件名为图片地址的MD5)
	 * @param imgUrl 图片原始地址
	 * @param saveImagePath 存储地址
	 * @return
	 */
	public Bitmap loadSDImage(String imgUrl,String saveImagePath) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		MD5Encrypt md5Encrypt;
		try {
			md5Encrypt = new MD5Encrypt();
			// This MD5 name must match the one storeImageToSdCard writes. saveImagePath is joined
			// by concatenation, so it needs a trailing separator.
			String imgName = md5Encrypt.encrypt(imgUrl);
			if (SDCardHelper.getInstance().sdCardMounted()) {
				File file = new File(saveImagePath + imgName);
				if (file.exists()) {
					inputStream = new FileInputStream(file);
					byte[] datas = stream2Bytes(inputStream);
					bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	public Bitmap downloadImageWithUrl(String imgUrl) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(imgUrl);
			if (url != null) {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// Any status other than 200 leaves bitmap null.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					inputStream = conn.getInputStream();
					int length = conn.getContentLength();
					// getContentLength returns -1 when no length header is sent. Such responses
					// are not read, and the method returns null.
					if (length != -1) {
						ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
						byte[] temp = new byte[512];
						int readLen = 0;
						int remaining = length;
						// Each read asks for at most min(512, remaining) bytes and stops at the
						// declared length or when read returns 0 or -1. For example, a length of
						// 1200 reads 512, 512, then 176. A stream that ends early gives truncated
						// bytes, which may fail to decode.
						while (remaining > 0
								&& (readLen = inputStream.read(temp, 0,
										Math.min(temp.length, remaining))) > 0) {
							imgStream.write(temp, 0, readLen);
							remaining -= readLen;
						}
						byte[] imgData = imgStream.toByteArray();
						bitmap = BitmapFactory.decodeByteArray(imgData, 0,
								imgData.length);
					}
				}
			} else {
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 将输入流转换成Bytes形式
	 * @param fin
	 * @return
	 * @throws IOException
	 */
	public byte[] stream2Bytes(InputStream fin) throws IOException {
		// Reads to end of stream in 1024-byte blocks and keeps the whole content in memory. The
		// caller owns fin and closes it.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int length = -1;
		while ((length = fin.read(b, 0, 1024)) != -1) {
			baos.write(b, 0, length);
		}
		baos.flush();
		return baos.toByteArray();
	}

	/**
	 * 获取Bitmap大小
	 * @param bmp
	 * @return
	 */
	private int getImageSize(Bitmap bmp) {
		// Measures the PNG-encoded size by compressing into memory. A null bitmap gives 0.
		int size = 0;
		if (bmp != null) {
			try {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, os);
				size = os.size();
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * 存储图片到SD卡
	 * @param imgUrl 图片原始地址
	 * @param saveImagePath 存储地址
	 * @param bmp
	 * @return
	 */
	public String storeImageToSdCard(String imgUrl, Bitmap bmp,String saveImagePath) {
		String result = "";
		if (!SDCardHelper.getInstance().sdCardMounted()) {
			result = "Memory card not found";
			return result;
		}
		// Compares free space with the PNG byte size. This compresses the bitmap once here and
		// again when writing. A null bmp gives size 0, so this check passes.
		if (SDCardHelper.getInstance().getAvailableSdCardSize() < getImageSize(bmp)) {
			result = "Not enough memory";
			return result;
		}
		MD5Encrypt md5Encrypt;
		BufferedOutputStream bos = null;
		File dir = new File(saveImagePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		md5Encrypt = new MD5Encrypt();
		String fileName = md5Encrypt.encrypt(imgUrl);
		File file = new File(dir, fileName);
		// Any earlier file for the same URL is deleted, so the new PNG replaces it.
		if (file.exists()) {
			file.delete();
		}
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// With a null bmp, the file is created empty and the result is still "Save
			// successfully".
			if (bmp != null) {
				bmp.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, bos);
				bos.flush();
				bos.close();
			}
			result = "Save successfully";
		} catch (FileNotFoundException e) {
			result = "Save failed";
			e.printStackTrace();
		} catch (IOException e) {
			result = "Save failed";
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
