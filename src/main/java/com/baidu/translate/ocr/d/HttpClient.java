/*
 * Builds and sends a multipart/form-data POST over HttpURLConnection and returns the outcome as an
 * HttpResponse instead of throwing. doPost writes every file part through writeFilePart, then
 * every string parameter, then the closing boundary. It closes the output stream before reading
 * the status code, and reads the body text only for a 2xx status. Any exception, from URL parsing
 * through reading, is caught and stored as the response's error, so callers inspect the response
 * rather than catch.
 */
package com.baidu.translate.ocr.d;

import android.util.Log;

import com.baidu.translate.ocr.f.FilePart;
import com.baidu.translate.ocr.f.OcrRequest;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpClient {

    private static final byte[] CRLF = "\r\n".getBytes();

    /**
     * Opening delimiter written before each part; its token must equal the boundary declared in
     * the Content-Type header in doPost, or the server cannot split the body.
     */
    private static final byte[] BOUNDARY_START = "--WFxd9eMHN7IjLC2KgBBYWXZ0hXvG9J4w\r\n".getBytes();

    private static final byte[] BOUNDARY_END = "--WFxd9eMHN7IjLC2KgBBYWXZ0hXvG9J4w--\r\n".getBytes();

    private static final byte[] TRANSFER_ENCODING_HEADER = "Content-Transfer-Encoding: binary\r\n".getBytes();

    /**
     * Blocks the calling thread until the response is read or fails; the instance has no fields,
     * so one client can serve many calls.
     */
    final HttpResponse post(String url, OcrRequest request) {
        return doPost(url, request);
    }

    /**
     * Accepts null and logs an IOException rather than propagating it, so cleanup never replaces
     * the result or error already produced.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes one form-data part. A null or missing file is skipped, so no part is sent for that
     * name. A part cut short by an error fails the request rather than sending a malformed body.
     */
    private static void writeFilePart(OutputStream out, String name, FilePart filePart) throws IOException {
        File file = filePart.getFile();
        if (file == null || !file.exists()) {
            return;
        }
        FileInputStream inputStream = null;
        try {
            out.write(BOUNDARY_START);
            out.write(("Content-Disposition: form-data; name=\"" + name
                    + "\"; filename=\"" + filePart.getFileName() + "\"\r\n").getBytes());
            out.write(contentTypeHeader(filePart.getMimeType()));
            out.write(TRANSFER_ENCODING_HEADER);
            out.write(CRLF);

            inputStream = new FileInputStream(file);
            // Copies in 4096-byte chunks, so memory use stays fixed for any image size; a
            // 10,000-byte file is read as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.write(CRLF);
        } catch (IOException e) {
            Log.e("HttpClient", "addPart ByteArrayOutputStream exception", e);
            throw e;
        } finally {
            closeQuietly(inputStream);
        }
    }

    private static byte[] contentTypeHeader(String mime) {
        return ("Content-Type: " + mimeOrDefault(mime) + "\r\n").getBytes();
    }

    private static String mimeOrDefault(String mime) {
        return mime == null ? "application/octet-stream" : mime;
    }

    private static HttpResponse doPost(String url, OcrRequest request) {
        HttpResponse response = new HttpResponse();
        try {
            URL realUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=WFxd9eMHN7IjLC2KgBBYWXZ0hXvG9J4w");

            // Getting the output stream connects, so every request property must be set before
            // this line.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // 发送文件数据
            for (String name : request.getFileParams().keySet()) {
                // Files are written before string parameters, in the map's key order; a name whose
                // file is null or missing adds no part.
                writeFilePart(out, name, request.getFileParams().get(name));
            }

            // 发送MAP数据
            for (String name : request.getStringParams().keySet()) {
                String value = request.getStringParams().get(name);
                try {
                    out.write(BOUNDARY_START);
                    out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n").getBytes());
                    // Values are declared as UTF-8 text, and value.getBytes() uses the platform
                    // default charset, which is UTF-8 on Android.
                    out.write(contentTypeHeader("text/plain;charset=utf-8"));
                    out.write(TRANSFER_ENCODING_HEADER);
                    out.write(CRLF);
                    out.write(value.getBytes());
                    out.write(CRLF);
                } catch (Exception e) {
                    // A part cut short (a null value, a failed write) fails the request.
                    e.printStackTrace();
                    throw e;
                }
            }

            // 写结尾
            out.write(BOUNDARY_END);

            // A failed flush is only logged; the stream is still closed and the status requested,
            // and a failure there lands in the outer catch.
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            closeQuietly(out);

            response.statusCode = conn.getResponseCode();
            // 判断请求是否成功
            if (!HttpResponse.isSuccessCode(response.statusCode)) {
                conn.disconnect();
                return response;
            }

            // 获取返回的数据
            InputStream stream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            String str;
            // readLine drops line terminators, so a multi-line body is joined into one string with
            // no newlines.
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            response.body = builder.toString();
            closeQuietly(reader);
            closeQuietly(stream);
            conn.disconnect();
            return response;

        } catch (Exception e) {
            e.printStackTrace();
            response.error = e;
            return response;
        }
    }

}
