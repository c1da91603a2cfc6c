package io.bugtags.gradle.upload;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Date;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ArrayUtil;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.Project;

/**
 * Action of bugtagsUpload<Variant>Mapping. It hashes the mapping file and skips it if the log
 * already records the same variant, MD5 and versions. Otherwise it starts the async upload.
 */
class BugtagsUploader$_apply_closure1$_closure4$_closure6 extends Closure implements GeneratedClosure {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private Reference appKey;
    private Reference appSecret;
    private Reference project;
    private Reference variant;
    private Reference variantName;

    public BugtagsUploader$_apply_closure1$_closure4$_closure6(Object _outerInstance, Object _thisObject, Reference variant, Reference project, Reference appKey, Reference appSecret, Reference variantName) {
        super(_outerInstance, _thisObject);
        $getCallSiteArray();
        this.variant = variant;
        this.project = project;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.variantName = variantName;
    }

    public Object doCall(Object it) {
        try {
        CallSite[] sites = $getCallSiteArray();
        // A null mapping file, or one that does not exist yet, ends the action without any log
        // message.
        File mappingFile = (File) ScriptBytecodeAdapter.castToType(sites[0].callGetProperty(this.variant.get()), File.class);
        boolean missing;
        // The two branches differ only in dispatch path and must test the same condition.
        if (BytecodeInterface8.isOrigZ() && !__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) {
            missing = ScriptBytecodeAdapter.compareEqual(mappingFile, null) || !DefaultTypeTransformation.booleanUnbox(sites[2].call(mappingFile));

            if (missing) {
                return null;
            }
        } else {
            missing = ScriptBytecodeAdapter.compareEqual(mappingFile, null) || !DefaultTypeTransformation.booleanUnbox(sites[1].call(mappingFile));

            if (missing) {
                return null;
            }
        }

        // The timestamp records when the task started, not when the upload completed.
        Object time = sites[3].callConstructor(Date.class);
        Reference mappingMd5 = new Reference(sites[4].call(BugtagsUploader.class, mappingFile));
        Reference versionName = new Reference(sites[5].callGetProperty(this.variant.get()));
        // String.valueOf turns the code into text, e.g. 12 becomes "12", so it compares equal to
        // the field read back from the log.
        Reference versionCode = new Reference(sites[6].call(String.class, sites[7].callGetProperty(this.variant.get())));
        Reference timestamp = new Reference(sites[8].call(time));
        // Resolved against the project directory. One log file serves all variants of the module.
        Reference bugtagsLogFile = new Reference(sites[9].call(this.project.get(), ".bugtags.log"));

        if (!DefaultTypeTransformation.booleanUnbox(sites[10].call(bugtagsLogFile.get()))) {
            sites[11].call(bugtagsLogFile.get());
        }
        if (DefaultTypeTransformation.booleanUnbox(sites[12].call(BugtagsUploader.class, ArrayUtil.createArray(this.variantName.get(), bugtagsLogFile.get(), mappingMd5.get(), versionName.get(), versionCode.get())))) {
            sites[13].call(sites[14].callGetProperty(this.project.get()), "Tracker detect duplicated mapping file, ignore!");
            return null;
        } else {
            sites[15].call(sites[16].callGetProperty(this.project.get()), "Tracker upload!");
            // upload returns as soon as the request is sent. The log line is added later by the
            // callback, and only on success.
            return sites[17].call(BugtagsUploader.class, ArrayUtil.createArray(this.project.get(), this.appKey.get(), this.appSecret.get(), versionName.get(), versionCode.get(), mappingFile, new BugtagsUploader$_apply_closure1$_closure4$_closure6$_closure7(this, this.getThisObject(), bugtagsLogFile, this.project, mappingMd5, this.variantName, versionName, versionCode, timestamp)));
        }
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object doCall() {
        $getCallSiteArray();
        return doCall(null);
    }

    public Object getAppKey() {
        $getCallSiteArray();
        return this.appKey.get();
    }

    public Object getAppSecret() {
        $getCallSiteArray();
        return this.appSecret.get();
    }

    public Project getProject() {
        try {
        $getCallSiteArray();
        return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object getVariant() {
        $getCallSiteArray();
        return this.variant.get();
    }

    public Object getVariantName() {
        $getCallSiteArray();
        return this.variantName.get();
    }

    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader$_apply_closure1$_closure4$_closure6.class) {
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
        String[] names = new String[18];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader$_apply_closure1$_closure4$_closure6.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "mappingFile";
        names[1] = "exists";
        names[2] = "exists";
        names[3] = "<$constructor$>";
        names[4] = "generateMD5";
        names[5] = "versionName";
        names[6] = "valueOf";
        names[7] = "versionCode";
        names[8] = "toTimestamp";
        names[9] = "file";
        names[10] = "exists";
        names[11] = "createNewFile";
        names[12] = "mappingSent";
        names[13] = "info";
        names[14] = "logger";
        names[15] = "info";
        names[16] = "logger";
        names[17] = "upload";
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
