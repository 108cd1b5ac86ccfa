/*
 * Downloads one URL through RxDownload, using an OkHttp interceptor that answers every request
 * with fixed PDF bytes. It checks that the file lands under the default save path. It also checks
 * that getRealFiles finds the file only while DataBaseHelper holds a record for the URL.
 */
package io.galvafen.library.rxdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.galvafen.library.rxdownload.db.DataBaseHelper;
import io.galvafen.library.rxdownload.entity.DownloadStatus;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.nortatra.news.host.NewsAppRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

@RunWith(NewsAppRunner.class)
public class RxDownloadTest {

    private static final String URL = "https://files.newsapp.example/docs/report.pdf";

    @Test
    public void downloadSavesTheFileAndRemembersWhereUntilTheRecordIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final byte[] pdf = "%PDF-1.4 test".getBytes("UTF-8");
        // The interceptor builds the response itself, so no request leaves the process and the
        // body is always these bytes with status 200.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(pdf, MediaType.get("application/pdf"))).build()).build();
        File dir = new File(app.getFilesDir(), "pdf");
        RxDownload rxDownload = RxDownload.getInstance(app)
                .retrofit(new Retrofit.Builder().baseUrl("https://files.newsapp.example/").client(client).build())
                .defaultSavePath(dir.getAbsolutePath())
                .maxRetryCount(2);

        assertNull(rxDownload.getRealFiles(URL));
        // toList().blockingGet() waits for the download to end and collects every status, and the
        // last one must read 100 percent.
        List<DownloadStatus> statuses = rxDownload.download(URL).toList().blockingGet();
        assertEquals(100, statuses.get(statuses.size() - 1).getPercentNumber());

        File[] files = rxDownload.getRealFiles(URL);
        // The saved name is the URL's last path segment, report.pdf, inside the default save path.
        assertEquals(new File(dir, "report.pdf"), files[0]);
        assertArrayEquals(pdf, Files.readAllBytes(files[0].toPath()));

        // Nothing here deletes the file, yet once the record is gone getRealFiles returns null
        // again.
        DataBaseHelper.getSingleton(app).deleteRecord(URL);
        assertNull(rxDownload.getRealFiles(URL));
    }
}
