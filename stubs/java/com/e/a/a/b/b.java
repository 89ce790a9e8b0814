// Stand-in for the HTTP helper's FileCallBack (com.e.a.a.b.b): writes a successful answer's body
// to destFileDir/destFileName and passes that File to onResponse.
package com.e.a.a.b;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public abstract class b extends a<File> {
    private final String destFileDir;
    private final String destFileName;

    public b(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " for " + response.request().url());
        }
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        BufferedSink sink = Okio.buffer(Okio.sink(file));
        try {
            // The body is copied in one go with no progress reports, whereas okhttputils'
            // FileCallBack calls inProgress as it writes.
            sink.writeAll(response.body().source());
        } finally {
            sink.close();
        }
        return file;
    }
}
