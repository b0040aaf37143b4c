package com.zalderen.wapp;

import com.zalderen.wapp.config.FtpConfig;
import com.zalderen.wapp.config.NasConfig;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.bind.annotation.RequestMapping;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.sql.DataSource;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The whole program on the test database wapp_test, with helpers to sign in, call and wait.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class WappTestBase {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected NasConfig nasConfig;
    @Autowired
    protected FtpConfig ftpConfig;
    protected JdbcTemplate jdbc;
    private static Path sftpRoot;

    @Autowired
    void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    @BeforeEach
    void clearMessages() {
        jdbc.update("delete from t_dx_messagecontrol");
    }

    /** The folder that the SFTP stand-in serves; the server starts on first use, on the ftp settings. */
    protected Path sftpRoot() throws Exception {
        if (sftpRoot == null) {
            Path root = Paths.get("target/sftp-test");
            stubs.SftpStub.start(root, ftpConfig.getPort(), ftpConfig.getUsername(), ftpConfig.getPassword());
            sftpRoot = root;
        }
        return sftpRoot;
    }

    /** A sign-in token for the user, encrypted the way the sign-in service does. */
    protected String token(String loginname) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(nasConfig.getTokeKey().getBytes(StandardCharsets.UTF_8), "AES"));
        String user = "{\"userid\":\"7\",\"loginname\":\"" + loginname + "\"}";
        return Base64.getEncoder().encodeToString(cipher.doFinal(user.getBytes(StandardCharsets.UTF_8)));
    }

    /** The controller's path prefix. */
    protected static String base(Class<?> controller) {
        return controller.getAnnotation(RequestMapping.class).value()[0];
    }

    protected String postJson(String path, String body) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body))
            .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected String postJson(String path, String body, String token) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).header("token", token).content(body))
            .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /** Waits up to 30 s for the value to be non-null. */
    protected static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(100);
        }
        return fail("timed out");
    }

    /** Waits for the user's message row and the file it announces in the NAS folder. */
    protected Map<String, Object> awaitExport(String loginname, String uploadPrefix) throws InterruptedException {
        Map<String, Object> row = await(() -> jdbc.queryForList(
            "select * from t_dx_messagecontrol where user_account = ?", loginname).stream().findFirst().orElse(null));
        await(() -> Arrays.stream(nasFiles(uploadPrefix)).filter(f -> f.getName().endsWith(".xlsx")).findFirst().orElse(null));
        return row;
    }

    /** The files in the NAS folder whose names start with one of the prefixes. */
    protected File[] nasFiles(String... prefixes) {
        File[] files = new File(nasConfig.getUrl()).listFiles((d, name) -> Arrays.stream(prefixes).anyMatch(name::startsWith));
        return files == null ? new File[0] : files;
    }

    protected File nasFile(String prefix) {
        return nasFiles(prefix)[0];
    }

    protected void clearNas(String... prefixes) {
        for (File f : nasFiles(prefixes)) {
            f.delete();
        }
    }

    /** A new empty folder that POI takes for its temporary files from now on. */
    protected static File poiTempFolder() throws IOException {
        File dir = Files.createTempDirectory(Paths.get("target"), "poi-").toFile();
        TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy(dir));
        return dir;
    }

    /** A plain file: an upload to a folder of this path fails. */
    protected static File notAFolder() throws IOException {
        File file = new File("target/not-a-folder");
        file.createNewFile();
        return file;
    }
}
