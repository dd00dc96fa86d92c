// Stand-in for the old network SDK's NetworkTask (com.kakao.network), which no registry serves:
// sends one IRequest over HttpURLConnection and returns the answer's status and bytes.
package com.kakao.network;

import com.kakao.network.multipart.Part;
import com.kakao.network.response.ResponseData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NetworkTask {
    public ResponseData request(IRequest request) throws IOException {
        String method = request.getMethod();
        String encoding = request.getBodyEncoding();
        Map<String, String> params = request.getParams();
        List<Part> parts = request.getMultiPartList();
        boolean hasBody = "POST".equals(method) || "PUT".equals(method);
        String query = encode(params, encoding);
        String url = request.getUrl();
        if (!hasBody && !query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            String boundary = null;
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (hasBody && parts != null && !parts.isEmpty()) {
                boundary = UUID.randomUUID().toString();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            }
            if (hasBody) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    if (boundary != null) {
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes(encoding));
                        }
                        for (Part part : parts) {
                            out.write(("--" + boundary + "\r\n").getBytes(encoding));
                            part.writeTo(out);
                            out.write("\r\n".getBytes(encoding));
                        }
                        out.write(("--" + boundary + "--\r\n").getBytes(encoding));
                    } else {
                        out.write(query.getBytes(encoding));
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new ResponseData(code, in == null ? new byte[0] : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, String> params, String encoding) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), encoding));
            }
        }
        return builder.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
