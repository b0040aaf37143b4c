/*
 * Stand-in for the SFTP server (CHC check downloads, "FTP" report uploads): Apache MINA SSHD serving
 * a local folder with FtpConfig's user and password. Not part of the service.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.SftpStub [-Dexec.args="ROOT PORT USER PASSWORD"]
 */
package stubs;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

public class SftpStub {

    /** Starts a server on the port whose SFTP root is the folder (created if missing). */
    public static SshServer start(Path root, int port, String user, String password) throws IOException {
        Files.createDirectories(root);
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(root.resolveSibling(root.getFileName() + ".hostkey")));
        server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args.length > 0 ? args[0] : "sftp-root");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 2222;
        start(root, port, args.length > 2 ? args[2] : "wapp", args.length > 3 ? args[3] : "wapp");
        System.out.println("SFTP stand-in on 127.0.0.1:" + port + " serving " + root.toAbsolutePath());
        Thread.currentThread().join();
    }
}
