/*
 * Copies a settings XML file from a host device to a local device over Wi-Fi, using a UDP
 * broadcast to find the host and then two TCP connections. The local side broadcasts its own IP
 * every 5 seconds and listens on TCP_PORT. The host, waiting on UDP_PORT, connects back with its
 * device name and IP, then listens on TCP_PORT for the file request. The local side then connects
 * to that port, saves the streamed file, applies it to the barcode settings and posts message 296
 * to the handler. The waiting and count fields are shared by all of these threads and are how
 * their loops are stopped.
 */
package com.eltevio.opticonscan.ShareSettings;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eltevio.opticonscan.BarcodeSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPController {
    /**
     * Used both as the port the host binds to receive and as the port the local side binds to and
     * sends its broadcast to.
     */
    static final int UDP_PORT = 2525;
    /**
     * Both roles listen on this same port: the local side waits here for the host's name and IP,
     * and the host waits here for the local side to fetch the file.
     */
    static final int TCP_PORT = 5252;
    /**
     * Kept in the app's external documents directory; every received file overwrites the one
     * before it.
     */
    static final String FILE_NAME = "CopyFile.xml";
    final String TAG = "UDPController";
    WifiConnection wifiConnection;
    ServerSocket serverSocket;
    Socket connectedSocket;
    Socket returnSocket;
    DatagramSocket receiveUdpSocket;
    private Uri mUri;
    private Context mContext;
    /**
     * Set once the received file has been applied, so later saves on this instance are written but
     * no longer restored.
     */
    boolean savedFile = false;
    private BarcodeSettings barcodeSettings;
    /**
     * Broadcast round counter; writing 10 from another thread ends the broadcast loop before its
     * ten rounds are done.
     */
    private volatile int count;
    Handler mainHandler;
    /**
     * Loop flag shared by the host's UDP receive loop and the local side's TCP accept loop;
     * cleared by disconnect, by connectGuest and on accept failure.
     */
    private volatile boolean waiting;

    UDPController(Context context, Handler handler) {
        wifiConnection = new WifiConnection(context);
        mainHandler = handler;
    }

    /**UDPSocketのデータ受信処理
     * ローカル端末のIPアドレス情報を受信するため*/
    void createReceiveUdpSocket() {
        // Set before the thread starts, so the loop condition is already true on its first check.
        waiting = true;
        new Thread() {
            public void run() {
                Log.e(TAG, "createReceiveUdpSocket()");
                try {
                    while(waiting) {
                        Log.e("UDP", "HOST_START");
                        // A new socket is bound and closed for each datagram, so the port is free
                        // between packets; an IOException here ends the whole loop.
                        DatagramSocket receiveUdpSocket = new DatagramSocket(UDP_PORT);
                        // Payloads longer than 256 bytes are cut off by the receive; an IP string
                        // fits well within this.
                        byte[] recvBuf = new byte[256];
                        DatagramPacket recvPacket = new DatagramPacket(recvBuf, recvBuf.length);
                        receiveUdpSocket.receive(recvPacket);
                        int length = recvPacket.getLength();
                        // Decoded with the platform default charset; only the received length is
                        // used, not the whole buffer.
                        String readStr = new String(recvBuf, 0, length);
                        Log.e("UDP","local IP:" + readStr);
                        // Each datagram starts a new reply thread, so repeated broadcasts from the
                        // same device each get their own reply.
                        returnIpAdress(readStr);
                        receiveUdpSocket.close();
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**Socketの接続処理
     * 接続してきた端末へxmlFileを送信するため*/
    private void connectHost() {
        new Thread() {
            public void run() {
                try {
                    Log.e(TAG, "connectHost()");
                    // Created lazily and reused if it is still open, because only one socket can
                    // bind TCP_PORT at a time.
                    if (serverSocket == null) {
                        serverSocket = new ServerSocket(TCP_PORT);
                    }
                    // Blocks until the local side's connectGuest connects, and serves just that
                    // one connection before the thread ends.
                    connectedSocket = serverSocket.accept();
                    readXmlFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**ipアドレスの送信処理
     * 受信ホストにIP情報の取得を要請する送信のため*/
    void sendBroadcast() {
        // Read on the calling thread once; every round sends this same value.
        String myIpAddress = wifiConnection.getIpAddress();
        waiting = true;
        new Thread(){
            public void run() {
                Log.e(TAG, "sendBroadcast()");
                // Reset here, so calling again restarts the full ten rounds.
                count = 0;
                while(count<10) {
                    try {
                        // Binds UDP_PORT afresh each round; if the bind or send fails, the round
                        // still counts. Ten rounds with 5 s sleeps give about 50 s of
                        // broadcasting.
                        DatagramSocket socket = new DatagramSocket(UDP_PORT);
                        socket.setBroadcast(true);
                        DatagramPacket packet = new DatagramPacket(myIpAddress.getBytes(), myIpAddress.length(), wifiConnection.getBroadcastAddress(), UDP_PORT);
                        socket.send(packet);
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    count++;
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**受信ホストの端末名、IPアドレスの受信*/
    void receivedHostIp() {
        new Thread() {
            public void run() {
                // Each pass accepts one connection, then closes and nulls serverSocket so the next
                // pass binds the port again; an IOException clears waiting and ends the loop.
                while(waiting) {
                    try {
                        Log.e(TAG, "receivedHostIp()");
                        if (serverSocket == null) {
                            serverSocket = new ServerSocket(TCP_PORT);
                        }
                        Socket socket = serverSocket.accept();
                        inputDeviceNameAndIp(socket);
                        if (serverSocket != null) {
                            serverSocket.close();
                            serverSocket = null;
                        }
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException e) {
                        waiting = false;
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**Socketを利用し、自分の端末名とIP情報を送信
     * 相手のIP情報が取得できたため、自分のIP情報を送信するため*/
    private void returnIpAdress(String ip) {
        new Thread(){
            @Override
            public void run() {
                try {
                    Log.e(TAG, "returnIpAdress");
                    // Any earlier reply socket is closed first, so only the newest local device
                    // keeps a connection from this field.
                    if (returnSocket != null) {
                        returnSocket.close();
                        returnSocket = null;
                    }
                    if (returnSocket == null) {
                        returnSocket = new Socket(ip, TCP_PORT);
                    }
                    // The write runs on its own thread. connectHost is started straight after, so
                    // the host is listening before the local side tries to fetch the file.
                    outputDeviceNameAndIp(returnSocket, Build.DEVICE, wifiConnection.getIpAddress());
                    connectHost();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                    try {
                        if (returnSocket != null) {
                            returnSocket.close();
                            returnSocket = null;
                        }
                    } catch (IOException ex) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**ループの終了*/
    void disconnect() {
        // Both loops only check these values between iterations, so a receive or accept that is
        // already blocked keeps waiting until it returns.
        waiting = false;
        count = 10;
    }

    /**TCP送信処理
     * 端末名、ip情報の送信*/
    private void outputDeviceNameAndIp(Socket socket, String deviceName, String ip) {
        new Thread() {
            public void run() {
                Log.e(TAG, "outputDeviceNameAndIp");
                try {
                    // Format: device name line, IP line, then the end marker with no trailing
                    // newline. The socket is flushed but left open.
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                    bw.write(deviceName);
                    bw.newLine();
                    bw.write(ip);
                    bw.newLine();
                    bw.write("outputFinish");
                    bw.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**TCP受信処理
     * 端末名、ip情報の受信*/
    private void inputDeviceNameAndIp(Socket socket) {
        try {
            Log.e(TAG, "inputDeviceNameAndIp");
            BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String hostInfo;
            /*******端末名、Ipアドレスの取り出し*******/
            int cycle = 0;
            HostDevice hostDevice = new HostDevice();

            // Reads until end of stream or the end-marker line. Lines arriving as name then IP set
            // both fields, and the second case starts the file fetch and returns without reading
            // the marker. If the stream ends before an IP line, nothing is fetched.
            while((hostInfo = br.readLine()) != null && !hostInfo.equals("outputFinish")) {
                Log.e("inputDeviceNameAndIp","while");
                switch (cycle){
                    case 0: //端末名
                        hostDevice.setDeviceName(hostInfo);
                        cycle++;
                        break;
                    case 1: //Ipアドレス
                        hostDevice.setDeviceIpAddress(hostInfo);
                        cycle++;
                        Log.e("Recieve","HostIP:" + hostDevice.deviceIpAddress);
                        // Stops the broadcast thread, since the host has been found.
                        count = 10;
                        connectGuest(hostDevice.deviceIpAddress);
                        return;
                    default:
                        return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("inputDeviceNameAndIp", e.getMessage());
        }
    }

    /**ホストに接続し、xmlFileを受信・保存する*/
    private void connectGuest(String ip) {
        // Clears waiting so receivedHostIp stops after its current pass.
        waiting = false;
        new Thread(){
            @Override
            public void run() {
                try {
                    Log.e(TAG, "connectGuest");
                    String recieve = "";
                    Socket connectSocket = null;
                    // Retries until a save succeeds; the socket is opened only on the first pass
                    // and reused after that.
                    while (recieve.equals("")) {
                        if (connectSocket == null) {
                            connectSocket = new Socket(ip, TCP_PORT);
                        }
                        Log.e("TCP_RECIEVE", "now");
                        BufferedReader br = new BufferedReader(new InputStreamReader(connectSocket.getInputStream()));
                        // Each pass wraps a new reader. If nothing is ready yet, it sleeps 5 s and
                        // checks again; once data is ready, the file is read to end of stream and
                        // applied.
                        if (saveXmlFile(br)) {
                            setXmlFile();
                            recieve = "saved";
                        }
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Posted only after the file has been saved, so the dialog handler can rebuild
                    // scanning from the new settings.
                    Message message = new Message();
                    message.what = 296;
                    mainHandler.sendMessage(message);
                    Log.e("TCP_RECIEVE", recieve);
                    connectSocket.close();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**dialogで選択した送信ファイルのuriを取得する*/
    void initHostInfo(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    /**localへのdialog選択で起動されているBarcodeSettingsを取得している*/
    void initLocalInfo(Context context, BarcodeSettings barcodeSettings) {
        mContext = context;
        this.barcodeSettings = barcodeSettings;
    }

    /**UriからxmlFileの読み出しBufferedWriterによるデータの送信処理が行われている*/
    private boolean readXmlFile() {
        String line;
        try {
            Log.e(TAG, "readXmlFile()");
            OutputStream outputStream = connectedSocket.getOutputStream();
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(outputStream));
            // Needs initHostInfo to have set mContext and mUri first; the file is read as UTF-8
            // and resent line by line.
            BufferedReader input = new BufferedReader(new InputStreamReader(mContext.getContentResolver().openInputStream(mUri), "UTF-8"));
            while ((line = input.readLine())!= null) {
                bw.write(line);
                bw.newLine();
                Log.e(TAG, "writing");
            }
            input.close();
            // Closing the writer also closes the socket, which ends the guest's read.
            bw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**BufferedReaderによるデータの受信保存処理が行われている*/
    private boolean saveXmlFile(BufferedReader br) {
        try {
            // Only starts when bytes are already buffered. It then reads until the host closes its
            // side, so one call gets the whole file.
            if (br.ready()) {
                // Needs initLocalInfo to have set mContext; the same path is read back in
                // setXmlFile.
                File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), FILE_NAME);
                PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    printWriter.println(line);
                }
                printWriter.close();
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**保存したxmlFileを設定に移している*/
    private void setXmlFile() {
        // Uses the barcodeSettings from initLocalInfo and restores from the path just written by
        // saveXmlFile.
        if(!savedFile) {
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), FILE_NAME);
            barcodeSettings.mBarcodeManager.restoreCurrentAllSettings(file.getPath());
            savedFile = true;
        }
    }
}
