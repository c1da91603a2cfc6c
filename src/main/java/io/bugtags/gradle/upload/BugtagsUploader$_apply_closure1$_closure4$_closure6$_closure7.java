package io.bugtags.gradle.upload;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.Project;

/**
 * Callback handed to upload, run only after the server reports success. Its References are shared
 * with the task action, so it reads their values at callback time.
 */
class BugtagsUploader$_apply_closure1$_closure4$_closure6$_closure7 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private Reference bugtagsLogFile;
    private Reference mappingMd5;
    private Reference project;
    private Reference timestamp;
    private Reference variantName;
    private Reference versionCode;
    private Reference versionName;

    public BugtagsUploader$_apply_closure1$_closure4$_closure6$_closure7(Object _outerInstance, Object _thisObject, Reference bugtagsLogFile, Reference project, Reference mappingMd5, Reference variantName, Reference versionName, Reference versionCode, Reference timestamp) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.bugtagsLogFile = bugtagsLogFile;
        this.project = project;
        this.mappingMd5 = mappingMd5;
        this.variantName = variantName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.timestamp = timestamp;
    }

    // records the uploaded mapping as one line in the log file
    public Object doCall(Object it) {
        try {
        CallSite[] sites = $getCallSiteArray();
        // Field order must match the indexes mappingSent reads: variant, MD5, version name,
        // version code, then timestamp. With the default SEPARATOR a line looks like
        // Release--->md5hex--->1.0--->12--->timestamp.
        Object line = sites[0].call(ScriptBytecodeAdapter.createList(new Object[]{this.variantName.get(), this.mappingMd5.get(), this.versionName.get(), this.versionCode.get(), this.timestamp.get()}), sites[1].callGroovyObjectGetProperty(this));
        // The platform line separator ends each entry, so the reader sees exactly one entry per
        // line.
        sites[2].call(this.bugtagsLogFile.get(), sites[3].call(line, sites[4].call(System.class)));
        return sites[5].call(sites[6].callGetProperty(this.project.get()), "Tracker append log!");
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object doCall() {
        $getCallSiteArray();
        return doCall(null);
    }

    public Object getBugtagsLogFile() {
        $getCallSiteArray();
        return this.bugtagsLogFile.get();
    }

    public Object getMappingMd5() {
        $getCallSiteArray();
        return this.mappingMd5.get();
    }

    public Project getProject() {
        try {
        $getCallSiteArray();
        return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object getTimestamp() {
        $getCallSiteArray();
        return this.timestamp.get();
    }

    public Object getVariantName() {
        $getCallSiteArray();
        return this.variantName.get();
    }

    public Object getVersionCode() {
        $getCallSiteArray();
        return this.versionCode.get();
    }

    public Object getVersionName() {
        $getCallSiteArray();
        return this.versionName.get();
    }

    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader$_apply_closure1$_closure4$_closure6$_closure7.class) {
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

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[7];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader$_apply_closure1$_closure4$_closure6$_closure7.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "join";
        names[1] = "SEPARATOR";
        names[2] = "append";
        names[3] = "plus";
        names[4] = "lineSeparator";
        names[5] = "info";
        names[6] = "logger";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }
}
