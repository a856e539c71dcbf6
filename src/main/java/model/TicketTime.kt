/*
 * Both names alias app.order2.TicketTime, so values pass between them without conversion.
 */
package model

/** The create and filter screens' names of the ticket's date and time. */
typealias TicketTime = app.order2.TicketTime
typealias TicketsDateTime = app.order2.TicketTime
