/*
 * Holds the bugtags build settings (app key and secret, a mapping-upload flag, a network-tracking
 * flag and a string of packages to exclude from tracking) as a Groovy object whose properties a
 * build script can read and set by name. Mapping upload starts enabled and network tracking
 * disabled; the two strings start null. Dynamic property reads, writes and method calls are all
 * delegated to a metaClass that is created lazily.
 */
package io.bugtags.gradle;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class BugtagsExtension implements GroovyObject {
    /**
     * Cache of the call-site table, held softly so the garbage collector may clear it under memory
     * pressure; $getCallSiteArray then builds a fresh one.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    /* synthetic */ public static transient boolean __$stMC;
    private String appKey;
    private String appSecret;
    private boolean mappingUploadEnabled;
    private String trackingNetworkExcludePackages;
    private boolean trackingNetworkEnabled;

    public BugtagsExtension(){
        $getCallSiteArray();
        mappingUploadEnabled = true;
        trackingNetworkEnabled = false;
        this.metaClass = $getStaticMetaClass();
    }

    private static CallSiteArray $createCallSiteArray() {
        // The name list is empty, so the table built here has no call sites and requesting it only
        // fills the cache.
        String[] stringArray = new String[0];
        return new CallSiteArray(BugtagsExtension.class, stringArray);
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        // The soft reference is read once into a local, so a clear between the null check and the
        // use cannot yield null. There is no lock, so two threads may each build a table and one
        // overwrites the other.
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }
        return callSiteArray.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their metaClass from ScriptBytecodeAdapter.initMetaClass; only the exact
        // class uses the ClassInfo cached in the static field.
        if (this.getClass() != BugtagsExtension.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    /**
     * Reads the same flag as isMappingUploadEnabled; both the get- and is-style accessors exist
     * for it.
     */
    public boolean getMappingUploadEnabled() {
        return this.mappingUploadEnabled;
    }

    /**
     * Transient, so serialization skips it; getMetaClass rebuilds it when it is null.
     */
    private transient MetaClass metaClass;

    public MetaClass getMetaClass() {
        MetaClass metaClass = this.metaClass;
        if (metaClass == null) {
            this.metaClass = $getStaticMetaClass();
            metaClass = this.metaClass;
        }
        return metaClass;
    }

    /**
     * Name lookup goes through getMetaClass, so a metaClass installed with setMetaClass changes
     * how property names resolve.
     */
    public Object getProperty(String string) {
        return this.getMetaClass().getProperty(this, string);
    }

    public boolean getTrackingNetworkEnabled() {
        return this.trackingNetworkEnabled;
    }

    public String getTrackingNetworkExcludePackages() {
        return this.trackingNetworkExcludePackages;
    }

    public Object invokeMethod(String string, Object object) {
        return this.getMetaClass().invokeMethod(this, string, object);
    }

    public boolean isMappingUploadEnabled() {
        return this.mappingUploadEnabled;
    }

    public boolean isTrackingNetworkEnabled() {
        return this.trackingNetworkEnabled;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setMappingUploadEnabled(boolean mappingUploadEnabled) {
        this.mappingUploadEnabled = mappingUploadEnabled;
    }

    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    public void setProperty(String string, Object object) {
        this.getMetaClass().setProperty(this, string, object);
    }

    public void setTrackingNetworkEnabled(boolean trackingNetworkEnabled) {
        this.trackingNetworkEnabled = trackingNetworkEnabled;
    }

    public void setTrackingNetworkExcludePackages(String trackingNetworkExcludePackages) {
        this.trackingNetworkExcludePackages = trackingNetworkExcludePackages;
    }

}
