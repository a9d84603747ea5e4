/*
 * Sends HTTP requests for the app and returns response bodies as strings, downloads files and
 * images to local paths, and uploads a byte buffer as a multipart form. Form and map requests go
 * through a java.net HttpURLConnection path (submitPostDataByte); encrypted requests and downloads
 * use Apache DefaultHttpClient. Both paths unwrap gzip bodies and decode them as UTF-8 through
 * dealResponseResult. Failures are swallowed and show up as an empty string, a null bitmap or a
 * negative Handler message code, so callers must check for those instead of catching exceptions.
 * The class keeps no state besides the shared instance.
 */
package com.torsavio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;

public class MNetWorkUtil {
	private static MNetWorkUtil netWorkUtil;
	public static final int MEHOD_POST = 0;
	public static final int MEHOD_GET = 1;
	/**
	 * Lazily creates the single shared instance on first call, with no locking around the null
	 * check.
	 */
	public static MNetWorkUtil getInstant(){
		if(null==netWorkUtil)netWorkUtil = new MNetWorkUtil();
		return netWorkUtil;
	}
	
	protected String submitPostData( String strUrlPath, byte[] b , String type , String cookie, int method) {
		
		return submitPostDataByte(strUrlPath, b, type,  cookie,  method);
	}
	protected String submitPostData( String strUrlPath, String params , String type , String cookie, int method) {
		byte[] b = params.getBytes();
		return submitPostDataByte(strUrlPath, b, type,  cookie,  method);
	}
	/**
	 * Convenience form post: uses the url-encoded content type, no cookie and method 0 (POST); the
	 * body bytes use the platform default charset.
	 */
	protected String submitPostData( String strUrlPath, String params) {
		byte[] b = params.getBytes();
		return submitPostDataByte(strUrlPath, b, "application/x-www-form-urlencoded",  "",  0);
	}
	/**
	 * Any method value other than MEHOD_POST sends a GET. Only a 200 response is read; any other
	 * status, including a redirect (redirects are not followed), or an IOException returns "".
	 * Only the connect timeout (3 s) is set, not a read timeout.
	 */
	private String submitPostDataByte(String strUrlPath, byte[] b, String type, String cookie, int method) {
		String strResponse = "";
		HttpURLConnection httpConn = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			URL url = new URL(strUrlPath);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setConnectTimeout(3000);
			// Output is enabled only for POST, because a GET carries no body and the write step
			// below is skipped for it.
			if(method == MEHOD_POST){
				httpConn.setDoOutput(true);
				httpConn.setUseCaches(false);
			}
			httpConn.setDoInput(true);
			httpConn.setRequestMethod(method == MEHOD_POST?"POST":"GET");
			if(!(cookie==null||cookie.equals("")))httpConn.setRequestProperty("Cookie", cookie);
			httpConn.setRequestProperty("Content-Type", type);
			// The length header is set only for a non-empty body; an empty array leaves it to the
			// connection.
			if(b.length>0)httpConn.setRequestProperty("Content-Length", String.valueOf(b.length));
			httpConn.setInstanceFollowRedirects(false);
			httpConn.connect();
			// The body is written after connect() and before getResponseCode(), which is the call
			// that sends the request and waits for the reply.
			if(method == MEHOD_POST){
				out = httpConn.getOutputStream();
				out.write(b);
			}
			if (httpConn.getResponseCode() == 200) {
				in = httpConn.getInputStream();
				String zip = httpConn.getContentEncoding();
				if(zip!=null&&zip.equalsIgnoreCase("gzip")){
					in = new GZIPInputStream(new BufferedInputStream(in));
				}
				strResponse = dealResponseResult(in);
			}
		} catch (IOException e) {
			e.printStackTrace();

		}finally{
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
				if (httpConn != null)
					httpConn.disconnect();
			} catch (Exception e) {}
		}
		return strResponse;
	}
	/**
	 * Form-encodes the map with UTF-8 values, then posts it with the default form content type.
	 */
	protected String submitPostData( String strUrlPath, HashMap<String, String> params) {
		return submitPostData(strUrlPath, getRequestData(params, "UTF-8").toString());
	}
	
	/**
	 * Collects the whole body in 1 KB chunks before decoding, so a multi-byte UTF-8 character
	 * split across two chunks still decodes correctly. If a read fails midway, the bytes read so
	 * far are still decoded and returned.
	 */
	public String dealResponseResult(InputStream isResponse) throws UnsupportedEncodingException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			for (int len = 0; (len = isResponse.read(buffer)) != -1; ) {
				outputStream.write(buffer,0,len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String result = new String(outputStream.toByteArray(), "utf-8");
		return result;
	}
	@SuppressWarnings("unused")
	private String getStringByResponseForZip(HttpResponse response) {
		String strReturn = "";
		try {
			InputStream is = response.getEntity().getContent();
			BufferedInputStream bis = new BufferedInputStream(is);
			// mark(2) followed by reset() lets the two sniffed bytes be read again by the decoder,
			// so the stream keeps its start.
			bis.mark(2);
			// 取前两个字节
			byte[] header = new byte[2];
			int result = bis.read(header);
			// reset输入流到开始位置
			bis.reset();
			// 判断是否是GZIP格式
			int headerData = getShort(header);
			// Gzip流的前两个字节是 0x1f8b
			if (result != -1 && headerData == 0x1f8b) {
				is = new GZIPInputStream(bis);
			} else {
				is = bis;
			}
			InputStreamReader isr = new InputStreamReader(is, "utf-8");
			char[] data = new char[100];
			int readSize;
			StringBuffer sb = new StringBuffer();
			// Read in 100-char blocks; strReturn is set only after the full read, so an exception
			// anywhere yields "".
			while ((readSize = isr.read(data)) > 0)
				sb.append(data, 0, readSize);
			strReturn = sb.toString();
			bis.close();
			isr.close();
		} catch (Exception e) {}
		return strReturn;
	}
	/**
	 * Combines two bytes big-endian: {0x1f, 0x8b} gives (0x1f << 8) | 0x8b = 0x1f8b. Only the
	 * second byte is masked, so a first byte of 0x80 or above sign-extends to a negative result.
	 */
	private int getShort(byte[] data) {
		return (int) ((data[0] << 8) | data[1] & 0xFF);
	}
	/**
	 * Builds "key=value&..." in map iteration order; keys are appended raw and only values are
	 * URL-encoded, so {a:"x y"} gives "a=x+y". The trailing '&' is removed at the end. An empty
	 * map makes deleteCharAt(-1) throw; the exception is caught and the empty buffer returns "". A
	 * null value throws inside encode and leaves only the pairs before it.
	 */
	private String getRequestData(Map<String, String> params, String encode) {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				stringBuffer.append(entry.getKey())
					.append("=")
					.append(URLEncoder.encode(entry.getValue(), encode))
					.append("&");
			}
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			return stringBuffer.toString();
		} catch (Exception e) {
			return "";
		}
	}
	/**
	 * Builds a client with 30-second connect and socket timeouts and UTF-8 as the content charset.
	 */
	private DefaultHttpClient getHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		//设置连接超时和 Socket 超时
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
		//设置传输的内容时采用的编码
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET,HTTP.UTF_8);
		return httpClient;
	}
	
	private HttpPost getHttpPost(String url) {
		HttpPost httpPost = new HttpPost(url);
		httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
		httpPost.setHeader("Connection","Keep-Alive");
		// Gzip is requested here, which is why the caller checks Content-Encoding before decoding.
		httpPost.addHeader("Accept-Encoding", "gzip");
		return httpPost;
	}
	
	/**
	 * The params string is passed through MRSAUtils.encryptByPublicKey with rsapublickey and then
	 * MBase64Utils.encode. The result is sent as the value of a single form field whose name is
	 * rsaparam. Null or empty params send a POST with no body. A non-200 response gives "", and so
	 * does any exception.
	 */
	protected String submitPostDataWithRsa(String url, String params , String rsapublickey , String rsaparam){
		try{
			String strReturn = "";
			DefaultHttpClient httpClient = getHttpClient();
			HttpPost httpPost = getHttpPost(url);
			if (params!=null&&!params.equals("")) {
				byte[] data = MRSAUtils.encryptByPublicKey(params.getBytes(), rsapublickey);
				String save = MBase64Utils.encode(data);
				BasicNameValuePair parameter = new BasicNameValuePair(rsaparam, save);
				List<NameValuePair> httppair = new ArrayList<NameValuePair>();
				httppair.add(parameter);
				UrlEncodedFormEntity value = new UrlEncodedFormEntity(httppair, HTTP.UTF_8);
				httpPost.setEntity(value);
			}
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				Header header = response.getFirstHeader("Content-Encoding");
				if (header != null && header.getValue().equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(new BufferedInputStream(is));
				}
				strReturn = dealResponseResult(is);
			}
			return strReturn;
		}catch(Exception e ){
			e.printStackTrace();
		}
		return "" ;
	}
	
	/**
	 * A null or empty map returns "" without any request; otherwise the map is form-encoded first
	 * and sent encrypted as one string.
	 */
	protected String submitPostDataWithRsa(String url, Map<String,String> params , String rsapublickey , String rsaparam){
		if (params==null || params.isEmpty()) {	
			return "";
		}
		return submitPostDataWithRsa(url , getRequestData(params, "UTF-8").toString() , rsapublickey , rsaparam);
	}
	
	/**
	 * Reports through the handler: what=200 with the File in obj when done or when an existing
	 * file matches md5, -1 when the content length exceeds available storage, -3 for a zero
	 * length, -2 on any exception. Progress messages carry arg1=1 and the percentage in what.
	 */
	public void downLoadFile( String GetUrl,Handler handler, String mPath , String md5) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File file = new File(mPath);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(GetUrl);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			float Filesize = httpResponse.getEntity().getContentLength();
			//如果文件存在判断md5
			if(file.exists()&&!md5.equals("")){
				if(!MUtil.getFileMD5String(file).equals(md5)){
					file.delete();
				}else{
					Message msg = handler.obtainMessage(200);
					msg.obj = file;
					msg.sendToTarget();
					return ;
				}
			}
			if(Filesize>MUtil.getSDAvailaleSize()){
				handler.sendEmptyMessage(-1);
				return ;
			}else if(Filesize == 0){
				handler.sendEmptyMessage(-3);
				return;
			}
			// This header is added after execute() has already sent the request, so the response
			// being read is the one from that earlier request.
			Header range = new BasicHeader("Range", "bytes=" + file.length() + "-" + Filesize);
			httpGet.addHeader(range);
			// One percent of the size. For example, with 2000 bytes step is 20, so a count of 500
			// reports position 25.
			float step=Filesize/100;
			is = httpResponse.getEntity().getContent();
			fos = new FileOutputStream(file, false);
			byte[] buffer = new byte[1024];
			int ch = 0;
			// Progress counting starts from the file's current length, while the stream above
			// opens the file with append=false and writes it from the start.
			long count =file.length();
			int nowstep = -1;
			while (true) {
				ch = is.read(buffer);
				if(ch ==-1){
					Message msg = handler.obtainMessage(200);
					msg.obj = file;
					msg.sendToTarget();
					break;
				}
				int position = Math.round(count/step);
				// A message is sent only when the rounded percentage changes, which limits traffic
				// to about one message per percent instead of one per 1 KB buffer.
				if(position != nowstep){
					nowstep = position;
					Message msg = handler.obtainMessage();
					msg.arg1=1;
					msg.what =position;
					msg.sendToTarget();
				}
				count += ch;
				fos.write(buffer, 0, ch);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(-2);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the decoded bitmap, or null on zero length or on failure. When the cached file's
	 * size equals the reported content length, it is decoded from disk and no body is read.
	 */
	public Bitmap downLoadImg( String GetUrl, String mPath  ) {
		InputStream is = null;
		FileOutputStream fos = null;
		Bitmap b = null ;
		try {
			File file = new File(mPath);
			// Cached files under 2048 bytes are discarded first, so tiny or partial files are
			// always downloaded again.
			if (file.length()<2048) {
				file.delete();
			}
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(GetUrl);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			float Filesize = httpResponse.getEntity().getContentLength();
			if (file.exists()) {
				if (file.length()==Filesize) {
					httpClient.getConnectionManager().shutdown();
					return BitmapFactory.decodeFile(file.getPath());
				}else{
					file.delete();
				}
			}
			is = httpResponse.getEntity().getContent();
			// When the image is larger than available storage, it is decoded straight from the
			// stream and never saved.
			if(Filesize>MUtil.getSDAvailaleSize()){
				b = BitmapFactory.decodeStream(is);
				return b;
			}else if(Filesize == 0){
				return b;
			}
			// By this point any existing file has been deleted, so appending writes into a fresh
			// file.
			fos = new FileOutputStream(file, true);
			byte[] buffer = new byte[1024];
			int ch = 0;
			while (true) {
				ch = is.read(buffer);
				if(ch ==-1){
					b = BitmapFactory.decodeFile(file.getPath());
					break;
				}
				fos.write(buffer, 0, ch);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return b ;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return b;
	}
	
	/**
	 * Sends a multipart POST in this order: text fields and the file-part header from writeValue,
	 * the raw bytes, a CRLF, and the closing boundary. The response is read one byte at a time,
	 * and each byte becomes one char with no charset decoding. Any exception returns "".
	 */
	public String upLoadFile(String urlStr , HashMap<String, String> params , byte[]imgBuffer, String ImgFileKey, String filename){
		try{
			final String PREFIX = "--", LINE_END = "\r\n";
			String BOUNDARY = "*****"; // 数据分隔线
			String endline	= PREFIX+BOUNDARY+PREFIX+LINE_END;
			byte[] endData = endline.getBytes("UTF-8");
			StringBuffer strBuf  = writeValue(BOUNDARY, params , ImgFileKey, filename);
			byte[] formdata = strBuf.toString().getBytes("UTF-8");
			URL url = new URL(urlStr);
			HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// Must equal the bytes written below. For example, with 200 bytes of form data, a
			// 1000-byte image, endData "--*****--\r\n" (11 bytes) and a 2-byte CRLF, the total is
			// 1213.
			int length = formdata.length + imgBuffer.length + endData.length+LINE_END.getBytes().length;
			httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(length));
			httpUrlConnection.setRequestProperty("HOST", url.getHost());
			httpUrlConnection.setDoOutput(true);
			// create output stream to post data
			OutputStream output = httpUrlConnection.getOutputStream();
			output.write(formdata);
			output.write(imgBuffer);
			output.write(LINE_END.getBytes());
			output.write(endData);
			output.flush();
			output.close();
			InputStream inStream = httpUrlConnection.getInputStream();
			StringBuffer bufferRes = new StringBuffer();
			for(int ch; (ch = inStream.read()) != -1;)
				bufferRes.append((char)ch);
			return bufferRes.toString();
		}catch(Exception e){
			e.printStackTrace();
			return "" ;
		}
	}
	
	/**
	 * Each parameter becomes a boundary line, a Content-Disposition line, a blank line, the value
	 * and a CRLF. The buffer ends with the file part's header and a blank line, so the caller's
	 * file bytes must follow immediately. No Content-Type is given for the file part.
	 */
	private StringBuffer writeValue( String boundary, HashMap<String, String> params , String ImgFileKey, String filename)
	{
		StringBuffer editTextBuf = new StringBuffer();
		String LINE_END = "\r\n";
		String PREFIX = "--";
		if(params!=null){
			for (String modelid : params.keySet()) {
				editTextBuf.append(PREFIX+boundary+LINE_END);
				editTextBuf.append("Content-Disposition: form-data; name=\""+modelid+"\""+LINE_END);
				editTextBuf.append(LINE_END);
				editTextBuf.append(params.get(modelid));
				editTextBuf.append(LINE_END);
			}
		}
		editTextBuf.append(PREFIX+boundary+LINE_END);
		editTextBuf.append("Content-Disposition: form-data; name=\"" + ImgFileKey + "\"; filename=\"" + filename + "\""+LINE_END);
		editTextBuf.append(LINE_END);
		return editTextBuf;
	}
}
