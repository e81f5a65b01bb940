/*
 * Keeps one Socket.IO connection to the quiz room namespace and turns its events into
 * QaEventListener calls. The constructor builds the socket and hooks each transport's requests to
 * add a Cookie header from the current session state. It then registers the event handlers and
 * connects. On every connect it emits a room-enter message with the room id. Each incoming payload
 * is parsed with Gson into its model and handed to the listener, and errors are printed rather
 * than thrown. submitAnswer sends an answer and waits for an acknowledgement, and disconnect
 * closes the socket and drops the listener and socket references.
 */
package cn.pririrex.www.functions.live_competition;

import android.os.Build;

import cn.pririrex.www.entities.AnswerResponse;
import cn.pririrex.www.entities.CountItem;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.ProjectUrls;
import cn.pririrex.www.entities.dati.EmptyModel;
import cn.pririrex.www.entities.dati.LiveChatItem;
import cn.pririrex.www.entities.dati.OnlineChat;
import cn.pririrex.www.entities.dati.Pagination;
import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.entities.dati.RankChartInfo;
import cn.pririrex.www.session.StateManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QaSocketClient {

    /**
     * Set in the constructor and cleared to null by disconnect.
     */
    private QaEventListener listener;

    /**
     * Sent as "rid" in the room-enter message each time the socket connects.
     */
    private String roomId;

    /**
     * One Gson instance shared by every event handler and by the answer acknowledgement.
     */
    private Gson gson;
    private Socket socket;

    public QaSocketClient(QaEventListener listener, final String roomId) {
        this.listener = listener;
        this.roomId = roomId;
        gson = new Gson();
        try {
            // On Lollipop and above the transports are limited to websocket only. Older versions
            // get the library's default transports.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                IO.Options options = new IO.Options();
                options.transports = new String[]{"websocket"};//针对android手机
                socket = IO.socket(ProjectUrls.QA + "/qa", options);
            } else {
                socket = IO.socket(ProjectUrls.QA + "/qa");//5.0以下手机不需要传option
            }
            // The manager emits "transport" whenever it creates a transport, so every new
            // transport receives the cookie hook below.
            socket.io().on(
                    "transport",
                    new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {

                            Transport transport = (Transport) args[0];
                            transport.on(
                                    "requestHeaders",
                                    new Emitter.Listener() {
                                        @Override
                                        public void call(Object... args) {
                                            //这里设置Cookie
                                            Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                                            // The cookie is rebuilt for every request from the
                                            // session state at that moment. A visitor sends only
                                            // "vid=…", while a logged-in user sends
                                            // "vid=…;uid=…;utk=…".
                                            String cookie = "vid=" + StateManager.getInstance().getCurrentState().getVId();
                                            if (StateManager.getInstance().isLoggedIn()) {
                                                // isLoggedIn is checked first because the current
                                                // state is cast to UserInfo to read the uid and
                                                // token.
                                                cookie += (";uid=" + ((UserInfo) StateManager.getInstance().getCurrentState()).get_id());
                                                cookie += (";utk=" + ((UserInfo) StateManager.getInstance().getCurrentState()).getToken());
                                            }
                                            // Puts this single value under "Cookie", replacing any
                                            // earlier Cookie entry in the header map.
                                            headers.put("Cookie", Arrays.asList(cookie));
                                        }
                                    });
                        }
                    });
            // EVENT_CONNECT fires on the first connect and on each reconnect, so the room is
            // re-entered every time the link comes back.
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    JSONObject obj = new JSONObject();
                    try {

                        obj.put("rid", roomId);
                        // socket is read from the field, so no enter message is sent once
                        // disconnect has nulled it.
                        if (null != socket) {
                            socket.emit("/room/enter", obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).on("/room/enter", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // Every handler parses args[0] through toString, which turns the received
                        // JSON object back into text for Gson. A parse failure is printed and the
                        // listener is not called.
                        OnlineChat onlineChat = gson.fromJson(args[0].toString(), OnlineChat.class);
                        listener.onRoomEnter(onlineChat);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/qa/room/state", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        EmptyModel emptyModel = gson.fromJson(args[0].toString(), EmptyModel.class);
                        listener.onRoomState(emptyModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/question", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        QuestionModel questionModel = gson.fromJson(args[0].toString(), QuestionModel.class);
                        listener.onQuestion(questionModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/question/result", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        QuestionModel questionModel = gson.fromJson(args[0].toString(), QuestionModel.class);
                        listener.onQuestionResult(questionModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/qa/room/rank", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        RankChartInfo rankChartInfo = gson.fromJson(args[0].toString(), RankChartInfo.class);
                        listener.onRankChart(rankChartInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/qa/chat/message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        LiveChatItem dtLiveChatItem = gson.fromJson(args[0].toString(), LiveChatItem.class);
                        listener.onChatMessage(dtLiveChatItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/qa/chat/message/remove", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // The removal payload is read as a CountItem, and only its i value is
                        // passed on as the removed message's id.
                        CountItem countItem = gson.fromJson(args[0].toString(), CountItem.class);
                        listener.onMessageRemoved(countItem.getI());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).on("/qa/room/finish", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        Pagination pagination = gson.fromJson(args[0].toString(), Pagination.class);
                        listener.onRoomFinish(pagination);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // All handlers are registered before connecting, so events that arrive right after the
            // connection already have a receiver.
            socket.connect();
        } catch (Exception e) {
            // Any failure while building or connecting the socket is printed, not thrown to the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Sends the answer JSON on "/answer". The acknowledgement is parsed as an AnswerResponse. Only
     * when its ok field is 0 and a listener is still set does its message m go to
     * onAnswerResponse; other ok values produce no callback.
     */
    public void submitAnswer(JsonObject json) {
        socket.emit("/answer", json, new Ack() {
            @Override
            public void call(Object... args) {
                AnswerResponse response = gson.fromJson(args[0].toString(), AnswerResponse.class);
                // The listener is read into a local once, so a disconnect between the null check
                // and the call cannot null it in between.
                QaEventListener currentListener = listener;
                if (response.getOk() == 0 && currentListener != null) {
                    currentListener.onAnswerResponse(response.getM());
                }
            }
        });
    }


    /**
     * Closes the socket if one exists, then drops both references so later events and callbacks
     * find no listener. Calling it again only resets fields that are already null.
     */
    public void disconnect() {
        try {
            if (null != socket) {
                socket.disconnect();
            }
            listener = null;
            socket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
