/*
 * Connects one live room to a Socket.IO server and to paged HTTP endpoints, and forwards every
 * decoded result to a RoomView listener. connect() builds the socket and puts cookie handling on
 * each transport: outgoing requests carry a Cookie header built from session state plus stored
 * cookies, and Set-Cookie responses replace the stored cookies. On connect it enters the room and
 * registers push handlers. The request methods emit events with acknowledgements, and both pushed
 * and acknowledged payloads go through SocketListener or ResponseListener, which decode JSON with
 * Gson and send ok == 0 replies to showMessage. The emit methods need connect() to have run first
 * and disconnect() not yet, because socket is null outside that window.
 */
package cn.pririrex.www.functions.liveroom;

import app.api.ApiClient;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.pririrex.www.entities.AnswerResponse;
import cn.pririrex.www.entities.ChatMessages;
import cn.pririrex.www.entities.CountItem;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageBatch;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.LiveMessageItem2;
import cn.pririrex.www.entities.LiveMessageList;
import cn.pririrex.www.entities.LiveMessages;
import cn.pririrex.www.entities.ProjectUrls;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.manager.RoomView;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LiveRoomSocket {
    /**
     * Used both as the socket endpoint and as the URL that Set-Cookie lines are parsed against.
     */
    public static final String SOCKET_URL = ProjectUrls.LIVE + "/live";
    /**
     * Set to null by disconnect(), which is why the HTTP callbacks check it before use.
     */
    RoomView listener;
    /**
     * Decides whether connect() subscribes to the live events and whether the room-enter payload's
     * live item is shown.
     */
    boolean withLive;
    private Gson gson;
    private String roomId;
    private Socket socket;
    /**
     * Next page for loadLiveFromHttp; starts at 1, is reset to 1 on refresh and moves forward only
     * when a page returns items.
     */
    private int livePage = 1;
    /**
     * Next page for loadChatFromHttp, kept the same way as livePage.
     */
    private int chatPage = 1;
    /**
     * The i value of the last item in the latest non-empty list reply; it stays 0 until such a
     * reply arrives and serves as the end index for channel 3 requests.
     */
    private int chatEndIndex;


    //记录列表最后一条消息的序号
    private void updateChatCursor(LiveMessageList data) {
        // A null or empty list leaves the cursor unchanged; a list whose items carry i values 12,
        // 11, 10 sets the cursor to 10.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            int index = data.getList().size() - 1;
            chatEndIndex = data.getList().get(index).getI();
        }
    }

    /**
     * Only stores state; nothing touches the network until connect() or one of the load methods is
     * called.
     */
    public LiveRoomSocket(RoomView setting, String roomId, boolean loadLiveData) {
        this.listener = setting;
        this.gson = new Gson();
        this.roomId = roomId;
        this.withLive = loadLiveData;
    }

    /**
     * With refresh the page goes back to 1 and the items go to showFollowed; without it they go to
     * showRooms for appending.
     */
    public void loadLiveFromHttp(final boolean refresh) {
        if (refresh) {
            livePage = 1;
        }
        ApiClient.getInstance().getLiveApi().getLiveMessageBatch(roomId, livePage).enqueue(new ResponseCallback<LiveMessageBatch>() {
            @Override
            protected void responseSuccessful(Response<LiveMessageBatch> response) {
                super.responseSuccessful(response);
                // A null body or null item list throws here and ends in the generic data-error
                // message instead of escaping the callback.
                try {
                    if (listener != null) {
                        if (refresh) {
                            listener.showFollowed(response.body().getItems());
                        } else {
                            listener.showRooms(response.body().getItems());
                        }
                        // The page moves forward only on a non-empty result. If page 1 returns 20
                        // items, livePage becomes 2; if page 2 then returns none, livePage stays
                        // 2, so the next call asks for page 2 again.
                        if (response.body().getItems().size() > 0) {
                            livePage++;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.showMessage("liveDataFromHttp", "数据有误，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveMessageBatch> call, Throwable t) {
                super.onFailure(call, t);
                if (listener != null) {
                    listener.showMessage("http", "网络错误");
                }
            }
        });
    }


    /**
     * Same paging rules as loadLiveFromHttp, but uses chatPage and routes results to showLiveItems
     * on refresh and to appendLiveItems otherwise.
     */
    public void loadChatFromHttp(final boolean refresh) {
        if (refresh) {
            chatPage = 1;
        }
        ApiClient.getInstance().getLiveApi().getLiveMessages(roomId, chatPage).enqueue(new ResponseCallback<LiveMessages>() {
            @Override
            protected void responseSuccessful(Response<LiveMessages> response) {
                super.responseSuccessful(response);
                try {
                    if (listener != null) {
                        if (refresh) {
                            listener.showLiveItems(response.body().getItems());
                        } else {
                            listener.appendLiveItems(response.body().getItems());
                        }
                        if (response.body().getItems().size() > 0) {
                            // As with livePage, an empty page leaves chatPage unchanged, so the
                            // same page is requested again next time.
                            chatPage++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.showMessage("liveDataFromHttp", "数据有误，请稍后重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveMessages> call, Throwable t) {
                super.onFailure(call, t);
                if (listener != null) {
                    listener.showMessage("http", "网络错误");
                }
            }
        });
    }

    /**
     * Shared by the two transport callbacks: responseHeaders rewrites the list and requestHeaders
     * reads it for each outgoing request.
     */
    private List<Cookie> cookies = new ArrayList<>();

    /**
     * Kept so that disconnect() can remove exactly this handler from the manager.
     */
    private Emitter.Listener transportListener;

    public void connect() {
        try {
            IO.Options opts = new IO.Options();
            //设置套接字开启方式
            opts.transports = new String[]{"websocket", "polling"};
            socket = IO.socket(SOCKET_URL, opts);
            // The manager emits "transport" for each transport it creates, so the header handlers
            // are attached again on every reconnect and transport change.
            socket.io().on("transport", transportListener = new Emitter.Listener() {
                @Override
                public void call(Object... transport) {
                    Transport engineClient = (Transport) transport[0];
                    engineClient
                            .on("requestHeaders", new Emitter.Listener() {
                                @Override
                                public void call(Object... request) {
                                    // The whole Cookie value is one string. With vid a, a
                                    // logged-in uid b and token c, and one stored cookie s=1, it
                                    // becomes "vid=a;uid=b;utk=c;s=1".
                                    Map<String, List<String>> headers = (Map<String, List<String>>) request[0];
                                    // modify request headers
                                    String device = "vid=" + StateManager.getInstance().getCurrentState().getVId();
                                    // The cast assumes that the current state object is a UserInfo
                                    // whenever isLoggedIn() is true.
                                    if (StateManager.getInstance().isLoggedIn()) {
                                        device += (";uid=" + ((UserInfo) StateManager.getInstance().getCurrentState()).get_id());
                                        device += (";utk=" + ((UserInfo) StateManager.getInstance().getCurrentState()).getToken());
                                    }
                                    try {
                                        for (Cookie cookie : cookies) {
                                            device += ";" + cookie.name() + "=" + cookie.value();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // put replaces any Cookie header the transport already had
                                    // with this single combined value.
                                    headers.put("Cookie", Arrays.asList(device));
                                }
                            })
                            .on("responseHeaders", args -> {
                                try {
                                    Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                                    // Only responses that carry Set-Cookie change the stored
                                    // cookies; any other response leaves them as they are.
                                    if (headers != null && headers.size() > 0 && headers.get("Set-Cookie") != null) {
                                        List<String> cookiesList = headers.get("Set-Cookie");
                                        List<Cookie> newCookies = null;

                                        for (int i = 0; i < cookiesList.size(); i++) {
                                            // Each Set-Cookie line is parsed against SOCKET_URL,
                                            // and lines that Cookie.parse rejects (returning null)
                                            // are skipped.
                                            Cookie cookie = Cookie.parse(HttpUrl.parse(SOCKET_URL), cookiesList.get(i));
                                            if (cookie != null) {
                                                if (newCookies == null) {
                                                    newCookies = new ArrayList<>();
                                                }
                                                newCookies.add(cookie);
                                            }
                                        }
                                        // The stored list is cleared before the new cookies are
                                        // added. When no line parses, newCookies is still null,
                                        // addAll throws, and the catch below leaves the list
                                        // empty.
                                        cookies.clear();
                                        cookies.addAll(newCookies);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                }
            });
            //连接成功后进入房间
            socket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... data) {
                    try {
                        JSONObject request = new JSONObject();
                        request.put("rid", roomId);
                        // Checked because disconnect() may already have set socket to null by the
                        // time this runs.
                        if (socket != null) {
                            socket.emit("/room/enter", request);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).on("/chat/message", new SocketListener<LiveMessageItem2>("/chat/message") {
                @Override
                public Type payloadType() {
                    return new TypeToken<LiveMessageItem2>() {
                    }.getType();
                }

                @Override
                public void onPayload(LiveMessageItem2 data) {
                    listener.showRoomInfo(data, 1);
                }
            }).on("/room/enter", new SocketListener<FirstVisitLiveDataInfo>("/room/enter") {
                @Override
                public Type payloadType() {
                    return new TypeToken<FirstVisitLiveDataInfo>() {
                    }.getType();
                }

                // Chat goes to showFollowed and the room to showRoom. Loading is the inverse of
                // the chat switch, the live item is shown only when withLive is set, and
                // refreshing follows the login switch.
                @Override
                public void onPayload(FirstVisitLiveDataInfo data) {
                    listener.showFollowed(data.getChat());
                    listener.showRoom(data.getRoom());
                    listener.setLoading(!data.getRoom().getSwitches().isChatSwitch());
                    if (withLive) {
                        listener.showLiveItem(data.getLive());
                    }
                    listener.setRefreshing(data.getRoom().getSwitches().isLoginSwitch());
                }
            }).on("/room/status", new SocketListener<FirstVisitLiveDataInfo.RoomEntity>("/room/status") {
                @Override
                public Type payloadType() {
                    return new TypeToken<FirstVisitLiveDataInfo.RoomEntity>() {
                    }.getType();
                }

                @Override
                public void onPayload(FirstVisitLiveDataInfo.RoomEntity data) {
                    listener.showRoom(data);
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... data) {
                }
            }).on("/chat/message/remove", new SocketListener<CountItem>("/chat/message/remove") {
                @Override
                public Type payloadType() {
                    return new TypeToken<CountItem>() {
                    }.getType();
                }

                @Override
                public void onPayload(CountItem data) {
                    // The removed message's index is passed on together with channel 1; the
                    // good-chat removal below passes channel 2.
                    listener.updateCount(data.getI(), 1);
                }
            }).on("/good_chat/message/remove", new SocketListener<CountItem>("/good_chat/message/remove") {
                @Override
                public Type payloadType() {
                    return new TypeToken<CountItem>() {
                    }.getType();
                }

                @Override
                public void onPayload(CountItem data) {
                    listener.updateCount(data.getI(), 2);
                }
            }).on("/good_chat/message", new SocketListener<LiveMessageItem2>("/good_chat/message") {
                @Override
                public Type payloadType() {
                    return new TypeToken<LiveMessageItem2>() {
                    }.getType();
                }

                @Override
                public void onPayload(LiveMessageItem2 data) {
                    listener.showRoomInfo(data, 2);
                }
            });
            // The live message stream and its removals are subscribed only when the room was
            // created with live data enabled.
            if (withLive) {
                socket.on("/live/message", new SocketListener<LiveMessageItem>("/live/message") {
                    @Override
                    public Type payloadType() {
                        return new TypeToken<LiveMessageItem>() {
                        }.getType();
                    }

                    @Override
                    public void onPayload(LiveMessageItem data) {
                        listener.showLiveItem(data);
                    }
                }).on("/live/message/remove", new SocketListener<CountItem>("/live/message/remove") {
                    @Override
                    public Type payloadType() {
                        return new TypeToken<CountItem>() {
                        }.getType();
                    }

                    @Override
                    public void onPayload(CountItem data) {
                        // The i field of a live removal is passed to setTotal rather than to
                        // updateCount.
                        listener.setTotal(data.getI());
                    }
                });

            }

            // Called after all handlers are registered so that no early event, such as the connect
            // that triggers room entry, arrives before its handler.
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for up to 30 live messages in descending order ending at firstIndex, and appends the
     * acknowledged ChatMessages list.
     */
    public void fetchLiveMessages(int firstIndex) {
        JSONObject request = buildHistoryParams(firstIndex);
        socket.emit("/live/message/list", request, new ResponseListener<ChatMessages>("/live/message/list") {
            @Override
            public void onPayload(ChatMessages data) {
                listener.appendLiveItems(data.getList());
            }

            @Override
            public Type payloadType() {
                return new TypeToken<ChatMessages>() {
                }.getType();
            }
        });
    }

    @NonNull
    private JSONObject buildHistoryParams(int firstIndex) {
        JSONObject request = new JSONObject();
        try {
            request.put("rid", roomId);
            // s is -1 and e is the given index, so the window is bounded only by its end and the
            // limit of 30.
            request.put("s",-1);
            request.put("e", firstIndex);
            request.put("by", "desc");
            request.put("l", 30);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    @NonNull
    private JSONObject buildRoomParams() {
        JSONObject request = new JSONObject();
        try {
            request.put("rid", roomId);
            request.put("by", "desc");
            request.put("l", 30);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Appends the latest list for a channel and moves chatEndIndex to its last item, so a later
     * channel 3 request continues from there.
     */
    public void requestMessageList(int channel) {
        JSONObject request = buildRoomParams();

        final String channelUrl = channelPath(channel) + "/message/list";
        socket.emit(channelUrl, request, new ResponseListener<LiveMessageList>(channelUrl) {
            @Override
            public Type payloadType() {
                return new TypeToken<LiveMessageList>() {
                }.getType();
            }

            @Override
            public void onPayload(LiveMessageList data) {
                listener.appendRoomInfos(data.getList(), channel);
                updateChatCursor(data);
            }
        });

    }

    /**
     * 1 maps to "/chat" and 2 to "/good_chat"; every other value, including 3, falls back to
     * "/chat".
     */
    public String channelPath(int channel) {
        String channelPath;
        switch (channel) {
            case 1:
                channelPath = "/chat";
                break;
            case 2:
                channelPath = "/good_chat";
                break;
            default:
                channelPath = "/chat";
        }
        return channelPath;
    }

    /**
     * Channel 3 uses the "/chat" path but ends at chatEndIndex instead of firstIndex, and keeps
     * only items whose getF() is true. For example, after a list ending at i = 10, channel 3 sends
     * e = 10 to "/chat/message/list".
     */
    public void requestMessages(int channel, int firstIndex) {
        JSONObject request;
        if (channel == 3) {
            request = buildHistoryParams(chatEndIndex);
        } else {
            request = buildHistoryParams(firstIndex);
        }

        final String channelUrl = channelPath(channel) + "/message/list";
        socket.emit(channelUrl, request, new ResponseListener<LiveMessageList>(channelUrl) {
            @Override
            public Type payloadType() {
                return new TypeToken<LiveMessageList>() {
                }.getType();
            }

            @Override
            public void onPayload(LiveMessageList data) {
                // The cursor is updated from the unfiltered list, so channel 3 filtering does not
                // change where the next request ends.
                updateChatCursor(data);
                if (channel == 3) {
                    List<LiveMessageItem2> list = new ArrayList<>();
                    for (LiveMessageItem2 item : data.getList()) {
                        if (item.getF()) {
                            list.add(item);
                        }
                    }
                    listener.showRooms(list);
                } else {
                    listener.showRooms(data.getList());
                }
            }
        });
    }


    /**
     * A successful vote reply is ignored; only an ok == 0 reply reaches the user through
     * showMessage.
     */
    public void sendVote(JSONObject request) {
        socket.emit("/vote/add", request, new ResponseListener<AnswerResponse>("/vote/add") {
            @Override
            public void onPayload(AnswerResponse data) {
            }

            @Override
            public Type payloadType() {
                return new TypeToken<AnswerResponse>() {
                }.getType();
            }
        });
    }

    public void sendChatMessage(JSONObject request) {
        socket.emit("/chat/message/create", request, new ResponseListener<AnswerResponse>("/chat/message/create") {
            @Override
            public void onPayload(AnswerResponse data) {
                // After a successful send the listener reloads instead of inserting the new
                // message locally.
                listener.reload();
            }

            @Override
            public Type payloadType() {
                return new TypeToken<AnswerResponse>() {
                }.getType();
            }
        });
    }


    /**
     * The transport handler is removed before disconnecting. Clearing listener and socket
     * afterwards makes the null checks in the HTTP callbacks and the connect handler skip their
     * work.
     */
    public void disconnect() {
        try {
            if (socket != null) {
                socket.io().off("transport", transportListener);
                socket.disconnect();
            }
            listener = null;
            socket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes an emit acknowledgement. The generic type is erased at runtime, so each subclass
     * supplies its concrete Type through a TypeToken.
     */
    abstract class ResponseListener<T extends AnswerResponse> implements Ack {
        private String roomTag;

        public ResponseListener(String roomTag) {
            this.roomTag = roomTag;
        }

        @Override
        public void call(Object... args) {
            try {
                // args[0] is turned to text and decoded again with Gson, so any payload whose
                // toString is its JSON form works here.
                T info = gson.fromJson(args[0].toString(), payloadType());
                // An ok of 0 counts as a server-side refusal: its message m is shown under this
                // tag and onPayload is skipped.
                if (info.getOk() == 0) {
                    listener.showMessage(roomTag, info.getM());
                } else {
                    onPayload(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public abstract Type payloadType();

        public abstract void onPayload(T data);
    }

    /**
     * Works the same way as ResponseListener but for server-pushed events, and also logs the raw
     * payload under the event name before decoding.
     */
    abstract class SocketListener<T extends AnswerResponse> implements Emitter.Listener {
        private String roomTag;

        public SocketListener(String roomTag) {
            this.roomTag = roomTag;
        }

        @Override
        public void call(Object... args) {
            try {
                Log.d("socket : " + roomTag, args[0].toString());
                T info = gson.fromJson(args[0].toString(), payloadType());
                if (info.getOk() == 0) {
                    listener.showMessage(roomTag, info.getM());
                } else {
                    onPayload(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public abstract Type payloadType();

        public abstract void onPayload(T data);
    }
}
