/*
 * Describes one report definition: its name, the folder and template used to locate it, its
 * ReportType, an output file-name pattern, a set of output formats and the teltavoReport flag. The
 * constructors validate the required parts and copy the formats into an insertion-ordered set. The
 * string setters trim input and turn null into an empty string. getTemplatePath joins folder and
 * template name, and equals and hashCode treat names case-insensitively while comparing every
 * other field exactly.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ReportDescriptor {

    private String name;

    private String reportFolder;

    private String templateName;

    private ReportType reportType;

    private String fileNamePattern;

    /**
     * Every constructor replaces this initial set, so it is never seen by callers of this class.
     */
    private Set<String> reportFormats = Sets.newLinkedHashSet();

    private boolean teltavoReport;

    /**
     * Wraps the varargs in a list and delegates, so all validation lives in the other constructor.
     * Calling it with no formats gives an empty list and fails the format check.
     */
    public ReportDescriptor(String name, String reportFolder, String templateName, ReportType reportType,
            String fileNamePattern, boolean teltavoReport, String... reportFormats) {
        this(name, reportFolder, templateName, reportType, fileNamePattern, teltavoReport, Arrays.asList(reportFormats));
    }

    /**
     * Missing name, folder, template or type throws NullPointerException with the given message. A
     * null or empty format collection throws IllegalArgumentException. fileNamePattern is not
     * checked and may be null.
     */
    public ReportDescriptor(String name, String reportFolder, String templateName, ReportType reportType,
            String fileNamePattern, boolean teltavoReport, Collection<String> reportFormats) {
        Preconditions.checkNotNull(name, "name cannot be null");
        Preconditions.checkNotNull(reportFolder, "reportFolder cannot be null");
        Preconditions.checkNotNull(templateName, "templateName cannot be null");
        Preconditions.checkNotNull(reportType, "reportType cannot be null");
        Preconditions.checkArgument(reportFormats != null && !reportFormats.isEmpty(),
                "At least one report format must be specified");

        this.name = name;
        this.reportFolder = reportFolder;
        this.templateName = templateName;
        this.reportType = reportType;
        this.fileNamePattern = fileNamePattern;
        this.teltavoReport = teltavoReport;
        // Copies into a LinkedHashSet, which keeps first-seen order and drops repeats: ("pdf",
        // "xls", "pdf") becomes [pdf, xls]. Later changes to the caller's collection do not reach
        // this set.
        this.reportFormats = Sets.newLinkedHashSet(reportFormats);
    }

    public String getName() {
        return name;
    }

    /**
     * trimToEmpty keeps name non-null: " Q1 " becomes "Q1" and null becomes "". Together with the
     * constructor check, this lets equals and hashCode call toUpperCase safely.
     */
    public void setName(String name) {
        this.name = StringUtils.trimToEmpty(name);
    }

    public String getReportFolder() {
        return reportFolder;
    }

    public String getTemplatePath() {
        // Example: folder "risk" and template "summary" give "risk/summary". A blank folder, such
        // as the "" left by setReportFolder(null), yields just the template name.
        return StringUtils.isBlank(reportFolder) ? templateName : reportFolder + "/" + templateName;
    }

    public void setReportFolder(String reportFolder) {
        this.reportFolder = StringUtils.trimToEmpty(reportFolder);
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = StringUtils.trimToEmpty(templateName);
    }

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public String getFileNamePattern() {
        return fileNamePattern;
    }

    public void setFileNamePattern(String fileNamePattern) {
        this.fileNamePattern = StringUtils.trimToEmpty(fileNamePattern);
    }

    public Set<String> getReportFormats() {
        return reportFormats;
    }

    /**
     * Stores the given set itself, with no copy or null check, and getReportFormats returns that
     * same live set.
     */
    public void setReportFormats(Set<String> reportFormats) {
        this.reportFormats = reportFormats;
    }

    public boolean isTeltavoReport() {
        return this.teltavoReport;
    }

    public void setTeltavoReport(boolean teltavoReport) {
        this.teltavoReport = teltavoReport;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (obj.getClass() != getClass()) {
            return false;
        }

        ReportDescriptor reportDescriptor = (ReportDescriptor) obj;

        EqualsBuilder builder = new EqualsBuilder();

        // Upper-casing both names makes the comparison case-insensitive: "Risk" equals "RISK".
        // toUpperCase uses the default locale.
        builder.append(name.toUpperCase(), reportDescriptor.name.toUpperCase());
        builder.append(reportFolder, reportDescriptor.reportFolder);
        builder.append(reportType, reportDescriptor.reportType);
        builder.append(templateName, reportDescriptor.templateName);
        builder.append(fileNamePattern, reportDescriptor.fileNamePattern);
        // Set.equals ignores order, so two descriptors whose formats were added in different
        // orders still compare equal.
        builder.append(reportFormats, reportDescriptor.reportFormats);
        builder.append(teltavoReport, reportDescriptor.teltavoReport);

        return builder.isEquals();
    }

    /**
     * Hashes exactly the seven fields that equals compares. The different append order does not
     * matter, because Set.hashCode sums the element hashes regardless of their order.
     */
    @Override
    public int hashCode() {
        // name is compared case-insensitively in equals, so hash it the same way
        return new HashCodeBuilder().append(name.toUpperCase()).append(reportFolder).append(templateName).append(fileNamePattern)
                .append(reportType).append(reportFormats).append(teltavoReport).toHashCode();
    }

    @Override
    public String toString() {
        // Reflection prints every field under the short class-name prefix. The name appears as
        // stored, not upper-cased.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
