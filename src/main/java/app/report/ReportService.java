package app.report;

/**
 * Marker of the report service looked up in the service registry.
 */
public interface ReportService {
}
