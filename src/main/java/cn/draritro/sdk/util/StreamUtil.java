/*
 * Reads an InputStream to its end in 1024-byte chunks and decodes the bytes as UTF-8, and it
 * always attempts to close the stream.
 */
package cn.draritro.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtil {

	public static String readStreamAsString(InputStream in) {
		return bytesToString(readStreamAsBytes(in));
	}
	
	/**
	 * Logs and returns null if decoding fails, instead of throwing.
	 */
	private static String bytesToString(byte[] bytes){
		String s=null;
		try {
			s=new String(bytes,"UTF-8");
		} catch (Exception e) {
			DebugLog.debugWithTag("StreamUtil","byteToString()方法异常："+e.getMessage()+e.getCause());
		}
		return s;
	}
	
	private static byte[] readStreamAsBytes(InputStream in){
		byte[] data=new byte[1024];
		ByteArrayOutputStream bos = null;
		try {
			int count = -1;
			bos = new ByteArrayOutputStream();
			//读取输入流，输入到输出流
			while((count = in.read(data))!=-1){
				bos.write(data,0,count);
			}
			bos.close();
		} catch (Exception e) {
			DebugLog.debugWithTag("StreamUtil","readInputStream()方法异常："+e.getMessage()+e.getCause());
		} finally {
			//关闭输入流
			try {
				in.close();
			} catch (Exception e) {
				DebugLog.debugWithTag("StreamUtil","readInputStream()方法异常："+e.getMessage()+e.getCause());
			}
		}
		// bos is created before the first read, so after a read error this returns the bytes read
		// before the error, possibly none.
		return bos.toByteArray();
	}
}
