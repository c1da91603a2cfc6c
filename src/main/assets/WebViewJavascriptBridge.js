// Page side of the yy:// bridge of com.lanmevel.module.jsbridgenox5.BridgeWebView.
// The page queues messages and pings native with a yy:// navigation; native pulls the queue with
// _fetchQueue() and pushes messages with _handleMessageFromNative(json). The ZhongYou web views
// load it as ZhongYouWebViewJavascriptBridge.js (a copy the build makes) and call it by that name.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    var sendQueue = [];
    var pendingFromNative = [];
    var handlers = {};
    var callbacks = {};
    var nextId = 1;
    var defaultHandler = null;

    function queue(message, callback) {
        if (callback) {
            var id = 'cb_' + (nextId++) + '_' + new Date().getTime();
            callbacks[id] = callback;
            message.callbackId = id;
        }
        sendQueue.push(message);
        frame.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function dispatch(json) {
        var message = JSON.parse(json);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
                delete callbacks[message.responseId];
            }
            return;
        }
        var reply = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            reply = function (data) {
                queue({responseId: callbackId, responseData: data});
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, reply);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
            var waiting = pendingFromNative;
            pendingFromNative = null;
            for (var i = 0; i < waiting.length; i++) {
                dispatch(waiting[i]);
            }
        },
        send: function (data, callback) {
            queue({data: data}, callback);
        },
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            queue({handlerName: name, data: data}, callback);
        },
        _fetchQueue: function () {
            var json = JSON.stringify(sendQueue);
            sendQueue = [];
            frame.src = 'yy://return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function (json) {
            if (pendingFromNative) {
                pendingFromNative.push(json);
            } else {
                dispatch(json);
            }
        }
    };

    window.ZhongYouWebViewJavascriptBridge = window.WebViewJavascriptBridge;

    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    ready.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(ready);
})();
