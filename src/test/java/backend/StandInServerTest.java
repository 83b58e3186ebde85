package backend;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tools.crypto.EncryptUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in answers a request encoded with the app's codec from its data folder,
 * encoded the same way, and answers a path with no file with a non-zero code.
 */
public class StandInServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start(0, folder.getRoot());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answersFromDataFolderWithTheAppsCodec() throws IOException {
        String reply = "{\"code\":0,\"codemsg\":\"\",\"data\":{\"touristShow\":1,\"thirdShow\":0}}";
        server.reply("/vmi-video-service/api/loginWay", reply);

        HttpURLConnection connection = post("/vmi-video-service/api/loginWay", "{\"version\":3}", "{\"userid\":7}");
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getContentType().contains("charset=UTF-8"));
        assertEquals(reply, EncryptUtils.decrypt(read(connection.getInputStream())));

        StandInServer.Request request = server.lastRequest("/vmi-video-service/api/loginWay");
        assertEquals("{\"version\":3}", request.body);
        assertEquals("{\"userid\":7}", request.header);
    }

    @Test
    public void answersMissingPathWithNonZeroCode() throws IOException {
        HttpURLConnection connection = post("/vmi-video-service/api/nothing", "", null);
        assertEquals(200, connection.getResponseCode());
        String envelope = EncryptUtils.decrypt(read(connection.getInputStream()));
        assertNotEquals(0L, JSON.parseObject(envelope).getLongValue("code"));
        assertNull(EncryptUtils.decrypt("{\"code\":0}"));
    }

    private HttpURLConnection post(String path, String body, String header) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/encode;charset=UTF-8");
        if (header != null) {
            connection.setRequestProperty("header-encrypt-code", EncryptUtils.encrypt(header));
        }
        OutputStream out = connection.getOutputStream();
        out.write(body.length() > 0 ? EncryptUtils.encrypt(body).getBytes("UTF-8") : new byte[0]);
        out.close();
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
