/*
 * Stands in for the ionogram server www.ionosonde.example, which can't be had here. Run it with
 * "java stubs/ionogramServer.java DATAFOLDER" and point that name at this machine with
 * -Djdk.net.hosts.file=stubs/hosts.
 * - HTTP on port 80: GET /~ionogram/PATH answers the file PATH under DATAFOLDER, 404 where there is
 *   none.
 * - The upload service on port 14768. Every block has a 4-byte header [n, k, 0, p]: n below 0x80
 *   means n bytes follow; n from 0x80 means (n - 0x7f) x 128 bytes follow, of which the last p are
 *   padding. The first block is the file's name, answered with [0,0,0,0]. Then, with k = '/', one
 *   data block follows; with k = '0', blocks follow until one with n = 0. The data, padding
 *   dropped, is stored at that name under DATAFOLDER, answered with [0,0,0,0], and the rest is read
 *   until the client closes. A byte past the blocks before the answer is an error: nothing is
 *   stored and no answer is sent.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

public class ionogramServer {
  public static void main(String[] args) throws Exception {
    File data = new File(args[0]);
    HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
    http.createContext("/~ionogram/", exchange -> {
      File file = new File(data, exchange.getRequestURI().getPath().substring("/~ionogram/".length()));
      if (file.isFile()) {
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
      } else
        exchange.sendResponseHeaders(404, -1);
      exchange.close();
    });
    http.start();
    ServerSocket upload = new ServerSocket(14768);
    while (true) {
      try (Socket client = upload.accept()) {
        DataInputStream in = new DataInputStream(client.getInputStream());
        byte[] header = new byte[4];
        in.readFully(header);
        String name = new String(block(in, header));
        client.getOutputStream().write(new byte[4]);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        do {
          in.readFully(header);
          if (header[0] == 0 && header[1] == '0')
            break;
          stored.write(block(in, header));
        } while (header[1] == '0');
        client.setSoTimeout(200);
        try {
          if (in.read() >= 0)
            throw new Exception("bytes past the announced blocks");
        } catch (java.net.SocketTimeoutException e) {
        }
        client.setSoTimeout(0);
        File file = new File(data, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), stored.toByteArray());
        client.getOutputStream().write(new byte[4]);
        while (in.read() >= 0)
          ;
      } catch (Exception e) {
        System.out.println("upload: " + e);
      }
    }
  }

  /** The bytes of the block that the header announces, padding dropped. */
  static byte[] block(DataInputStream in, byte[] header) throws Exception {
    int n = header[0] & 0xff;
    byte[] bytes = new byte[n < 0x80 ? n : (n - 0x7f) * 128];
    in.readFully(bytes);
    return java.util.Arrays.copyOf(bytes, n < 0x80 ? n : bytes.length - (header[3] & 0xff));
  }
}
