package io.bugtags.gradle.upload;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.async.Callback;
import com.mashape.unirest.http.exceptions.UnirestException;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;

/**
 * Receives the outcome of the async upload. Only a 200 response whose JSON body has ret equal to 0
 * runs the callback. Every other outcome is logged at info level, so it shows only when Gradle
 * runs with --info or lower.
 */
public class BugtagsUploader$1 implements Callback<JsonNode>, GroovyObject {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    public Class this$0;
    public Reference callback;
    public Reference project;
    private transient MetaClass metaClass;

    BugtagsUploader$1(Class owner, Reference project, Reference callback) {
        $getCallSiteArray();
        this.metaClass = this.$getStaticMetaClass();
        this.this$0 = owner;
        this.callback = callback;
        this.project = project;
    }

    @Override
    public void completed(HttpResponse<JsonNode> response) {
        try {
        CallSite[] sites = $getCallSiteArray();
        if (ScriptBytecodeAdapter.compareNotEqual(response, null)) {
            int status = DefaultTypeTransformation.intUnbox(sites[0].call(response));
            if (status == 200) {
                JsonNode body = (JsonNode) ScriptBytecodeAdapter.castToType(sites[1].call(response), JsonNode.class);
                // A 200 with no body is neither success nor failure: nothing is logged and the
                // callback does not run.
                if (ScriptBytecodeAdapter.compareNotEqual(body, null)) {
                    if (ScriptBytecodeAdapter.compareEqual(sites[2].call(sites[3].callGetProperty(body), "ret"), 0)) {
                        sites[4].call(sites[5].callGetProperty(this.project.get()), "Tracker mapping upload succeed!");
                        // The callback writes the log entry, so a mapping is recorded as sent only
                        // after the server accepted it.
                        sites[6].call(this.callback.get());
                    } else {
                        // The server's msg string is appended directly after the colon of the
                        // failure prefix.
                        sites[7].call((Object) sites[8].callGetProperty(this.project.get()), (Object) sites[9].call("Tracker mapping upload failed:", (Object) sites[10].call(sites[11].callGetProperty(body), "msg")));
                    }
                }
            } else {
                // Any other status, for example 500, logs "Tracker error code:500" and leaves the
                // log file untouched.
                sites[12].call((Object) sites[13].callGetProperty(this.project.get()), (Object) sites[14].call("Tracker error code:", Integer.valueOf(status)));
            }
        }
        // Reached after every branch above, including a null response, so each completed request
        // ends by shutting Unirest down.
        sites[15].call(Unirest.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    @Override
    public void failed(UnirestException e) {
        try {
        CallSite[] sites = $getCallSiteArray();
        sites[16].call((Object) sites[17].callGetProperty(this.project.get()), (Object) sites[18].call("Tracker error :", e));
        sites[19].call(Unirest.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    @Override
    public void cancelled() {
        try {
        CallSite[] sites = $getCallSiteArray();
        sites[20].call(sites[21].callGetProperty(this.project.get()), "Tracker canceled!\n ");
        sites[22].call(Unirest.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[23];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader$1.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "getStatus";
        names[1] = "getBody";
        names[2] = "getInt";
        names[3] = "object";
        names[4] = "info";
        names[5] = "logger";
        names[6] = "run";
        names[7] = "info";
        names[8] = "logger";
        names[9] = "plus";
        names[10] = "getString";
        names[11] = "object";
        names[12] = "info";
        names[13] = "logger";
        names[14] = "plus";
        names[15] = "shutdown";
        names[16] = "info";
        names[17] = "logger";
        names[18] = "plus";
        names[19] = "shutdown";
        names[20] = "info";
        names[21] = "logger";
        names[22] = "shutdown";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader$1.class) {
            mc = ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            mc = info.getMetaClass();
        }

        return mc;
    }

    public MetaClass getMetaClass() {
        MetaClass current = this.metaClass;
        if (current != null) {
            return current;
        } else {
            this.metaClass = this.$getStaticMetaClass();
            return this.metaClass;
        }
    }

    public Object getProperty(String propertyName) {
        return this.getMetaClass().getProperty(this, propertyName);
    }

    public Object invokeMethod(String name, Object args) {
        return this.getMetaClass().invokeMethod(this, name, args);
    }

    /**
     * Unknown method and property names fall through to static members of BugtagsUploader, such as
     * SEPARATOR and ENDPOINT.
     */
    public Object methodMissing(String name, Object args) {
        try {
        $getCallSiteArray();
        GStringImpl methodName = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        return ScriptBytecodeAdapter.invokeMethodN(BugtagsUploader$1.class, BugtagsUploader.class, (String) ShortTypeHandling.castToString(methodName), ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{0}));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object propertyMissing(String name) {
        try {
        $getCallSiteArray();
        GStringImpl propertyName = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        return ScriptBytecodeAdapter.getProperty(BugtagsUploader$1.class, BugtagsUploader.class, (String) ShortTypeHandling.castToString(propertyName));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public void propertyMissing(String name, Object value) {
        try {
        $getCallSiteArray();
        GStringImpl propertyName = new GStringImpl(new Object[]{name}, new String[]{"", ""});
        ScriptBytecodeAdapter.setProperty(value, (Class) null, BugtagsUploader.class, (String) ShortTypeHandling.castToString(propertyName));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    public void setProperty(String propertyName, Object newValue) {
        this.getMetaClass().setProperty(this, propertyName, newValue);
    }

}
